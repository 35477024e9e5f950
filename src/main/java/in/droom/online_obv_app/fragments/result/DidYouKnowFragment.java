/*
 * Shows one tip passed in at creation. getInstance stores the text under the "text" argument so it
 * survives fragment recreation, and onViewCreated copies it into tv_did_you_know. The fragment
 * must be created through getInstance, because onViewCreated reads the arguments without a null
 * check.
 */
package in.droom.online_obv_app.fragments.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.droom.online_obv_app.R;

/**
 * One page of the "Did you know" pager on the result screens: a single tip.
 */
public class DidYouKnowFragment extends Fragment {

    public static DidYouKnowFragment getInstance(String text) {
        DidYouKnowFragment fragment = new DidYouKnowFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_did_you_know, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_did_you_know)).setText(getArguments().getString("text"));
    }
}
