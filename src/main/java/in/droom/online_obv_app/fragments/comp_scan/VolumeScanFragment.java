/*
 * Tests the hardware volume keys through key events passed to onKeyPressed. Each of the up and
 * down keys is recorded once in pressedKeys and has its on-screen label turned blue. After any
 * key, validateInputs shows 50%. Once both keys are recorded, it shows 100%, reports the component
 * as passed and records buttons as true, without using the timed progress. This class has no
 * failing path, and its onProgressFinished and startTest do nothing.
 */
package in.droom.online_obv_app.fragments.comp_scan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.CompScanModel;

public class VolumeScanFragment extends CompScanFragment {

    /**
     * Index 0 records volume up and index 1 volume down; both start false.
     */
    private boolean[] pressedKeys = {false, false};

    public static VolumeScanFragment getInstance(int position) {
        VolumeScanFragment f = new VolumeScanFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comp_scan, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        img_icon.setImageResource(R.drawable.volume_button);

        progressBar.setVisibility(View.VISIBLE);
        relativeLayoutForButton.setVisibility(View.VISIBLE);
    }

    private void validateInputs() {
        // 50% is set on every call and then stays if any key is still missing. For example,
        // pressing up gives 50% and returns; pressing down later passes the loop and reaches 100%.
        tv_perc.setText("50%");
        progressBar.setProgress(50);

        for (boolean status : pressedKeys) {
            if (!status) {
                return;
            }
        }
        tv_perc.setText("100%");
        progressBar.setProgress(100);
        mActivity.getNextFragment(pos, CompScanModel.STATUS_PASSED);
        mActivity.scanParams.setButtons(true);
    }

    public void onKeyPressed(int keyCode, KeyEvent keyEvent) {
        // Only key-down actions count, so the matching key-up of the same press is ignored.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // The guard makes each key count once, so once both are pressed, further
                    // presses do not report the result again.
                    if (!pressedKeys[0]) {
                        pressedKeys[0] = true;
                        tv_plus.setTextColor(ContextCompat.getColor(getActivity(), R.color.scan_blue));
                        validateInputs();
                    }
                    break;

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (!pressedKeys[1]) {
                        pressedKeys[1] = true;
                        tv_minus.setTextColor(ContextCompat.getColor(getActivity(), R.color.scan_blue));
                        validateInputs();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onProgressFinished() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.initScreen(getString(R.string.scan_button), getString(R.string.scan_button_desc), true);

    }

    @Override
    public void startTest() {
    }
}
