/*
 * Power-button step of the component scan. When the view is created, it registers a receiver for
 * screen-on and screen-off broadcasts, which the power button triggers. After the first broadcast
 * the receiver sets isPowerButtonPressed and unregisters itself. The next onResume then runs a
 * 3-second progress, and when it ends the step is reported as passed.
 */
package in.droom.online_obv_app.fragments.comp_scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.CompScanModel;

public class PowerButtonScanFragment extends CompScanFragment {

    boolean isPowerButtonPressed;

    public static PowerButtonScanFragment getInstance(int pos) {
        PowerButtonScanFragment fragment = new PowerButtonScanFragment();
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
        img_icon.setImageResource(R.drawable.power);
        progressBar.setVisibility(View.VISIBLE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        PowerBroadCastReciever powerBroadCastReciever = new PowerBroadCastReciever();
        // On API 33 and later the receiver is registered as not exported, so other apps cannot
        // send to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(powerBroadCastReciever, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(powerBroadCastReciever, filter);
        }

    }

    @Override
    public void startTest() {

    }

    @Override
    protected void onProgressFinished() {

        // Skips reporting once the fragment is detached, then records power_button as true after
        // moving on.
        if (!isAdded())
            return;

        mActivity.getNextFragment(pos, CompScanModel.STATUS_PASSED);
        mActivity.scanParams.setPower_button(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.initScreen(getString(R.string.scan_powerbtn), getString(R.string.scan_powerbtn_desc),true);
        if (isPowerButtonPressed) {
            showProgress(3000);
        }
    }

    class PowerBroadCastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isPowerButtonPressed = true;
            // unregisterReceiver throws IllegalArgumentException when the receiver is no longer
            // registered, for example if a second broadcast was already queued. That exception is
            // caught and logged.
            try {
                mActivity.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
