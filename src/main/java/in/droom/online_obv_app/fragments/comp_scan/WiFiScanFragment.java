/*
 * Tests Wi-Fi. startTest first checks for permission and, if it is missing, requests it and stops.
 * Otherwise it starts a 5-second progress. If Wi-Fi was off, it turns it on and scans, or fails
 * early when enabling is refused. If Wi-Fi was on and the device is connected, it passes at once;
 * if not connected, it scans. The scan receiver passes when any networks are found, turns Wi-Fi
 * back off if it was off, and ends the progress. onProgressFinished then reports isPassed, the
 * flag shared by all these paths.
 */
package in.droom.online_obv_app.fragments.comp_scan;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.List;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.CompScanModel;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.MarshmallowPermission;

public class WiFiScanFragment extends CompScanFragment {
    private WifiManager wifiManager;
    /**
     * Holds the Wi-Fi state from before the test, so the receiver can switch Wi-Fi back off if the
     * test itself turned it on.
     */
    private boolean isWifiEnabled;

    public static WiFiScanFragment getInstance(int position) {
        WiFiScanFragment f = new WiFiScanFragment();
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

        img_icon.setImageResource(R.drawable.wifi);

        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void startTest() {

        MarshmallowPermission marshmallowPermission = new MarshmallowPermission(mActivity);

        if (!marshmallowPermission.checkPermissionForWifi()) {
            // The method returns without starting any progress, so the test goes no further in
            // this call.
            marshmallowPermission.requestPermissionForWifi(18);
            return;
        }

        // Reset so a re-run cannot carry over a pass from an earlier attempt.
        isPassed = false;
        showProgress(5000);

        // Init Wifi Manager
        wifiManager = (WifiManager) mActivity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        // Is Wifi Enabled?
        isWifiEnabled = wifiManager.isWifiEnabled();

        if (!isWifiEnabled) {
            // When the enable request is refused, the test ends early as failed.
            if (wifiManager.setWifiEnabled(true)) {
                scanNetworks();
            } else {
                isPassed = false;
                speedUpProgress();
            }
        } else {
            // A network id of -1 means the device is not associated with any network, so only a
            // real connection passes without scanning.
            int networkId = wifiManager.getConnectionInfo().getNetworkId();
            if (networkId != -1) {
                isPassed = true;
                speedUpProgress();
            } else {
                scanNetworks();
            }
        }
    }

    @Override
    protected void onProgressFinished() {
        if (!isAdded()) return;

        mActivity.getNextFragment(pos, (isPassed) ? CompScanModel.STATUS_PASSED : CompScanModel.STATUS_FAILED);
        mActivity.scanParams.setWifi(isPassed);
    }

    private BroadcastReceiver WifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (!isAdded()) return;

            try {
                // Reading scan results needs fine location permission; without it isPassed stays
                // false even if networks are around.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    List<ScanResult> mScanResults = wifiManager.getScanResults();
                    // Any non-empty list passes; for example, three visible networks give a pass.
                    if (mScanResults.size() > 0) {
                        isPassed = true;
                    }
                }

                if (!isWifiEnabled) {
                    wifiManager.setWifiEnabled(false);
                }

            } catch (Exception e) {
                GlobalMethods.logCrashlyticsException(e);
            }
            // Called even after an exception, so the progress still finishes and a result is
            // always reported once a broadcast arrives.
            speedUpProgress();
            try {
                // Unregistering after the first broadcast means only one scan result is handled;
                // the exception is caught in case the receiver is no longer registered.
                mActivity.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    };

    private void scanNetworks() {
        // Register Wifi Receiver
        IntentFilter i = new IntentFilter();
        i.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            mActivity.registerReceiver(WifiReceiver, i, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(WifiReceiver, i);
        }
        wifiManager.startScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.initScreen(getString(R.string.scan_wifi), getString(R.string.scan_wifi_desc));
    }
}
