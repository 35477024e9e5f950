/*
 * Shows a tab with one list of testimonial reviews. newInstance stores the reviews in the
 * fragment's arguments. onViewCreated reads them back and gives them to a TestimonialsAdapter
 * hosted in TestimonialsActivity. The fragment keeps no state of its own.
 */
package in.droom.online_obv_app.fragments.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.TestimonialsActivity;
import in.droom.online_obv_app.adapters.TestimonialsAdapter;
import in.droom.online_obv_app.models.TestimonialsReviewsDataEntity;

import java.util.ArrayList;

public class TestimonialsTabFragment extends Fragment {

    public static TestimonialsTabFragment newInstance(ArrayList<TestimonialsReviewsDataEntity> testimonialsReviewsDataList) {
        TestimonialsTabFragment f = new TestimonialsTabFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", testimonialsReviewsDataList);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_testimonials_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup mainContainer = (ViewGroup)view.findViewById(R.id.parent_layout);

        TestimonialsActivity mActivity = (TestimonialsActivity) getActivity();

        ListView list_view = (ListView) view.findViewById(R.id.list_view);
        // The list is read under the same "data" key that newInstance writes, so both places must
        // change together.
        ArrayList<TestimonialsReviewsDataEntity> testimonialsReviewsDataList = (ArrayList<TestimonialsReviewsDataEntity>) getArguments().getSerializable("data");
        TestimonialsAdapter adapter = new TestimonialsAdapter(mActivity, testimonialsReviewsDataList);
        list_view.setAdapter(adapter);
    }
}
