/*
 * Home-button step of the component scan. It shows the home icon. Once onHomeButtonPressed has set
 * the flag, the next onResume starts a 3-second progress, and when that progress ends the step is
 * reported as passed. The flag is only read on resume, so the press must be recorded before the
 * fragment returns to the foreground.
 */
package in.droom.online_obv_app.fragments.comp_scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.CompScanModel;

public class HomeButtonScanFragment extends CompScanFragment {

    boolean isHomeButtonPressed;

    /**
     * Builds the fragment with its step index stored under "pos" in the arguments bundle.
     */
    public static HomeButtonScanFragment getInstance(int pos) {
        HomeButtonScanFragment fragment = new HomeButtonScanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comp_scan, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        img_icon.setImageResource(R.drawable.home);

        progressBar.setVisibility(View.VISIBLE);
    }

    public void onHomeButtonPressed() {
        isHomeButtonPressed = true;
    }

    /**
     * Moves on with a passed status and records home_button as true. It returns early if the
     * fragment is no longer attached, so a detached fragment reports nothing.
     */
    @Override
    protected void onProgressFinished() {
        if (!isAdded())
            return;
        mActivity.getNextFragment(pos, CompScanModel.STATUS_PASSED);
        mActivity.scanParams.setHome_button(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.initScreen(getString(R.string.scan_homebtn), getString(R.string.scan_homebtn_desc), true);
        if (isHomeButtonPressed) {
            showProgress(3000);
        }
    }

    @Override
    public void startTest() {

    }
}
