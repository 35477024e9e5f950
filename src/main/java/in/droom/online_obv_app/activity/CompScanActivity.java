/*
 * Runs a fixed list of on-device tests, one fragment at a time, and ends with a summary. onCreate
 * builds a CompScanModel row for each test, and each row holds its fragment and that fragment's
 * index. A test shows itself through initScreen, which starts it once, and reports back through
 * getNextFragment. That call records the status, updates the list and swaps in the next fragment.
 * Key presses, the home hint, activity results and permission results are routed to the fragment
 * currently on screen. The test fragments write their outcomes into the shared scanParams.
 */
package in.droom.online_obv_app.activity;

import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.adapters.CompScanListAdapter;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.fragments.comp_scan.CameraScanFragment;
import in.droom.online_obv_app.fragments.comp_scan.CompScanFragment;
import in.droom.online_obv_app.fragments.comp_scan.HomeButtonScanFragment;
import in.droom.online_obv_app.fragments.comp_scan.MicScanFragment;
import in.droom.online_obv_app.fragments.comp_scan.PowerButtonScanFragment;
import in.droom.online_obv_app.fragments.comp_scan.SpeakerScanFragment;
import in.droom.online_obv_app.fragments.comp_scan.SummaryScanFragment;
import in.droom.online_obv_app.fragments.comp_scan.TorchScanFragment;
import in.droom.online_obv_app.fragments.comp_scan.TouchScanFragment;
import in.droom.online_obv_app.fragments.comp_scan.VibrationScanFragment;
import in.droom.online_obv_app.fragments.comp_scan.VolumeScanFragment;
import in.droom.online_obv_app.fragments.comp_scan.WiFiScanFragment;
import in.droom.online_obv_app.models.CompScanModel;
import in.droom.online_obv_app.models.FormEntity;
import in.droom.online_obv_app.models.ScannedParametersModel;

import java.util.ArrayList;

/**
 * Runs this phone's hardware tests one after another and ends in SummaryScanFragment, which asks
 * for the price. Extras: "scan_metadata" (form shown in the summary) and "is_comp" (comprehensive
 * scan: also torch, vibration, home and power button).
 */
public class CompScanActivity extends BaseActivity {

    /**
     * Shared by the test fragments and the summary; this class writes the back-button flag and the
     * four device-state checks itself.
     */
    public ScannedParametersModel scanParams = new ScannedParametersModel();
    public ArrayList<FormEntity> scanMetadata;
    public boolean isCompScan;

    /**
     * Order of the steps; a row's index equals the pos given to its fragment.
     */
    private final ArrayList<CompScanModel> tests = new ArrayList<>();
    private CompScanListAdapter adapter;
    /**
     * currentFragment is the one on screen; startedFragment is the last one whose test was
     * started, so that each test starts only once.
     */
    private CompScanFragment currentFragment, startedFragment;
    private TextView tv_scan_title, tv_scan_desc;
    private RecyclerView rv_scan_tests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_scan);

        // Null when the extra is missing.
        scanMetadata = (ArrayList<FormEntity>) getIntent().getSerializableExtra("scan_metadata");
        isCompScan = getIntent().getBooleanExtra("is_comp", false);
        setTitle(isCompScan ? "Comprehensive Scan" : "Quick Scan");
        // The summary shows its first rows only: 0-9 are the parameters a quick scan sends,
        // 0-15 all of them.
        scanParams.setSize(isCompScan ? 16 : 10);

        // tests.size() before each add is the index the row will get, e.g. 0 for the primary
        // camera and 6 for the touchscreen; getNextFragment depends on this match.
        addTest(CameraScanFragment.getInstance(tests.size(), false), "Primary Camera", R.drawable.back_camera_icon);
        addTest(CameraScanFragment.getInstance(tests.size(), true), "Front Camera", R.drawable.front_camera_icon);
        addTest(MicScanFragment.getInstance(tests.size()), "Microphone", R.drawable.mic_icon);
        addTest(WiFiScanFragment.getInstance(tests.size()), "WiFi", R.drawable.wifi_icon);
        addTest(VolumeScanFragment.getInstance(tests.size()), "Volume Buttons", R.drawable.volume_icon);
        addTest(SpeakerScanFragment.getInstance(tests.size()), "Speaker Test", R.drawable.speaker_icon);
        addTest(TouchScanFragment.getInstance(tests.size()), "Touchscreen", R.drawable.device_icon);
        if (isCompScan) {
            addTest(TorchScanFragment.getInstance(tests.size()), "Torch", R.drawable.torch_icon);
            addTest(VibrationScanFragment.getInstance(tests.size()), "Vibration", R.drawable.vibration_icon);
            addTest(HomeButtonScanFragment.getInstance(tests.size()), "Home Button", R.drawable.home_icon);
            addTest(PowerButtonScanFragment.getInstance(tests.size()), "Power Button", R.drawable.power_icon);
        }

        tv_scan_title = findViewById(R.id.tv_scan_title);
        tv_scan_desc = findViewById(R.id.tv_scan_desc);
        rv_scan_tests = findViewById(R.id.rv_scan_tests);
        rv_scan_tests.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompScanListAdapter(tests);
        rv_scan_tests.setAdapter(adapter);

        // Only marks the first row; the test itself starts when its fragment calls initScreen.
        tests.get(0).setStatus(CompScanModel.STATUS_TESTING);
        showFragment(tests.get(0).getFragment());
    }

    private void addTest(CompScanFragment fragment, String title, int icon) {
        // The same icon fills all three icon slots of the row.
        tests.add(new CompScanModel(fragment, title, icon, icon, icon, CompScanModel.STATUS_NOT_STARTED));
    }

    private void showFragment(CompScanFragment fragment) {
        currentFragment = fragment;
        // Steps replace each other without a back stack, so back never returns to an earlier test;
        // commitAllowingStateLoss lets a switch made from a result callback go through even after
        // the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.scan_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Records the result of the test at pos (2 passed, 3 failed, 0 not available) and shows the
     * next test, or the summary after the last one. Calls from a test no longer on screen are
     * ignored.
     */
    public void getNextFragment(int pos, int status) {
        // Ignores calls from fragments no longer shown and from the summary, whose pos is
        // tests.size(): 7 in a quick scan, 11 in a comprehensive one.
        if (currentFragment == null || currentFragment.pos != pos || pos >= tests.size())
            return;
        tests.get(pos).setStatus(status);
        if (pos + 1 < tests.size()) {
            tests.get(pos + 1).setStatus(CompScanModel.STATUS_TESTING);
            showFragment(tests.get(pos + 1).getFragment());
        } else {
            // Runs before the summary is created so that it sees the Bluetooth, GPS, battery and
            // charger values.
            readDeviceState();
            // pos + 1 here equals tests.size(), the pos that the guard above always rejects.
            showFragment(SummaryScanFragment.getInstance(pos + 1));
        }
        // Redraws both the finished row and the newly started one.
        adapter.notifyDataSetChanged();
    }

    /**
     * The checks without a step of their own, read from the device when the steps are done:
     * Bluetooth present and on, a location provider on, the battery's health good, a charger
     * plugged in.
     */
    private void readDeviceState() {
        BluetoothManager bluetooth = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // getAdapter() is null on a device without Bluetooth, which counts as false.
        scanParams.setBluetooth(bluetooth != null && bluetooth.getAdapter() != null && bluetooth.getAdapter().isEnabled());
        LocationManager location = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Either the GPS provider or the network provider being on is enough.
        scanParams.setGps(location != null && (location.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || location.isProviderEnabled(LocationManager.NETWORK_PROVIDER)));
        // ACTION_BATTERY_CHANGED is sticky: registering no receiver returns its last value
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A missing health extra falls back to 0, which is not BATTERY_HEALTH_GOOD, so the check
        // fails.
        scanParams.setBattery(battery != null && battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0) == BatteryManager.BATTERY_HEALTH_GOOD);
        // EXTRA_PLUGGED is 0 on battery power; any charger type gives a nonzero value.
        scanParams.setCharger(battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
    }

    public void initScreen(String title, String desc) {
        initScreen(title, desc, true);
    }

    /**
     * Called by each test when it resumes. isTest false (the summary) hides the header and the
     * test list. The first call from a fragment starts its test.
     */
    public void initScreen(String title, String desc, boolean isTest) {
        tv_scan_title.setText(title);
        tv_scan_desc.setText(desc);
        int visibility = isTest ? View.VISIBLE : View.GONE;
        tv_scan_title.setVisibility(visibility);
        tv_scan_desc.setVisibility(visibility);
        rv_scan_tests.setVisibility(visibility);
        // A fragment resumes again after a permission dialog or a camera screen; the identity
        // check keeps those resumes from restarting its test.
        if (currentFragment != null && startedFragment != currentFragment) {
            startedFragment = currentFragment;
            currentFragment.startTest();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Both the down and the up events of a volume key go to the test and are consumed, so the
        // system volume does not change during that step.
        if (currentFragment instanceof VolumeScanFragment
                && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            ((VolumeScanFragment) currentFragment).onKeyPressed(keyCode, event);
            return true;
        }
        // The first press of the back key during the steps is the back button's check, and does
        // not leave the scan
        if (keyCode == KeyEvent.KEYCODE_BACK && !scanParams.isBack_button() && !(currentFragment instanceof SummaryScanFragment)) {
            scanParams.setBack_button(true);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // The home press is detected only as the user leaving the activity, and only the
        // home-button test reacts to it.
        if (currentFragment instanceof HomeButtonScanFragment)
            ((HomeButtonScanFragment) currentFragment).onHomeButtonPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 22 are forwarded, and only to a fragment that is still
        // attached.
        if (requestCode == 22 && currentFragment != null && currentFragment.isAdded())
            currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A granted permission restarts the current test; a refused one fails it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results arriving after the steps are over, or for a detached fragment, are ignored.
        if (currentFragment == null || currentFragment instanceof SummaryScanFragment || !currentFragment.isAdded())
            return;
        // An empty result array, from an interrupted request, counts as refused and fails the
        // test.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults)
            granted &= result == PackageManager.PERMISSION_GRANTED;
        if (granted)
            currentFragment.startTest();
        else
            getNextFragment(currentFragment.pos, CompScanModel.STATUS_FAILED);
    }
}
