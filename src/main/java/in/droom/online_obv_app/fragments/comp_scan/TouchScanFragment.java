/*
 * Runs the touchscreen test in TouchscreenTestActivity and reports the result to the scan flow.
 * The test button starts that activity with request code 22, and the outcome comes back in
 * onActivityResult. RESULT_OK passes at once; any other result allows one retry and then fails.
 * Both endings go through showProgress to onProgressFinished, which advances to the next step and
 * records the touch result.
 */
package in.droom.online_obv_app.fragments.comp_scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.TouchscreenTestActivity;
import in.droom.online_obv_app.models.CompScanModel;

public class TouchScanFragment extends CompScanFragment {

    private int retryCount;

    public static TouchScanFragment getInstance(int pos) {

        TouchScanFragment touchScanFragment = new TouchScanFragment();

        Bundle args = new Bundle();
        args.putInt("pos", pos);
        touchScanFragment.setArguments(args);

        return touchScanFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comp_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        img_icon.setImageResource(R.drawable.device);

        btnTest.setVisibility(View.VISIBLE);
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnTest.setEnabled(false);
                Intent intent = new Intent(mActivity, TouchscreenTestActivity.class);
                // The activity, not the fragment, starts the test, and onActivityResult here
                // doesn't check the request code.
                mActivity.startActivityForResult(intent, 22);
            }
        });

    }

    @Override
    public void startTest() {
        // Resets isPassed so an earlier value doesn't carry into this test.
        isPassed = false;
    }

    @Override
    protected void onProgressFinished() {
        // Stops here if the fragment was detached before the progress finished.
        if (!isAdded()) return;
        mActivity.getNextFragment(pos, isPassed ? CompScanModel.STATUS_PASSED : CompScanModel.STATUS_FAILED);
        mActivity.scanParams.setTouch(isPassed);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            isPassed = true;
            showProgress(3000);
            speedUpProgress();
        } else {
            // The first failure gives 1, which is under 2, so a retry is offered; the second
            // failure gives 2 and the test fails.
            retryCount++;
            if (retryCount < 2) {
                btnTest.setEnabled(true);
                btnTest.setText(getString(R.string.retry));
            } else {
                isPassed = false;
                showProgress(3000);
                speedUpProgress();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.initScreen(getString(R.string.scan_touch), getString(R.string.scan_touch_desc), true);
    }
}
