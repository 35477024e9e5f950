/*
 * Drives the phone features end to end under Robolectric: the price lookup from the drawer, the
 * comprehensive component scan of a simulated device, and the instacash sale that follows it. Each
 * screen is built with Robolectric.buildActivity from the intent the previous screen started, and
 * results are handed back with receiveResult, since nothing launches or connects activities by
 * itself. Device traits (make, model, cameras, vibrator, Bluetooth, GPS, battery, Wi-Fi) are set
 * on shadows before the scan screen opens. Asynchronous work is awaited with until and
 * StandIn.idleUntil, and expected prices are recomputed from the same factors with fair, band and
 * rupees.
 */
package in.droom.online_obv_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import in.droom.online_obv_app.activity.CompScanActivity;
import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.OBVMobileActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.activity.RecentsActivity;
import in.droom.online_obv_app.activity.TouchscreenTestActivity;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.models.SelectableItemEntity;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;

/** The phone jobs: the phone price, the component scan of this phone, the instacash sale. */
@RunWith(RobolectricTestRunner.class)
public class MobileScanTest {

    @Test
    public void phonePriceFromTheDrawer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // drawer taps the menu entry and returns the intent it started; the phone screen is built
        // from that intent.
        OBVMobileActivity mobile = Robolectric.buildActivity(OBVMobileActivity.class, drawer(home, R.string.obv_for_mobile)).setup().get();
        mobile.findViewById(R.id.rb_individual).performClick();
        pick(mobile, R.id.spinner_make, "Samsung");
        pick(mobile, R.id.spinner_model, "Galaxy M34");
        pick(mobile, R.id.spinner_year, "6-12 Months");
        mobile.findViewById(R.id.btn_next).performClick();
        // The result screen starts asynchronously, so the test waits for its intent before taking
        // it.
        StandIn.idleUntil(() -> shadowOf(mobile).peekNextStartedActivity() != null);
        OBVResultActivity result = Robolectric.buildActivity(OBVResultActivity.class, shadowOf(mobile).getNextStartedActivity()).setup().get();
        // Galaxy M34 16999 new, 6-12 months 0.62, sold to an individual, charger in the box (+2%)
        double price = 16999 * 0.62 * 1.02;
        // Worked: 16999 x 0.62 x 1.02 = 10750.17; fair multiplies by 0.86 to 9245.14, and the ends
        // 8921.56 and 9568.72 round to tens, giving ₹8,920 - ₹9,570*.
        assertEquals(fair(price), text(result, R.id.tv_obv_price));
        assertTrue(find(result.findViewById(R.id.ll_specs), "Exynos 1280") != null);

        result.findViewById(R.id.layout_refine_mob_title).performClick();
        // widget finds the row by its label and clicks the control that shares the label's parent.
        widget(result.findViewById(R.id.ll_refine_cb), "Box", R.id.cb).performClick();
        widget(result.findViewById(R.id.ll_refine_switch), "Screen free of cracks", R.id.toggleBtn).performClick();
        result.findViewById(R.id.btn_refine_mob).performClick();
        // The refined band is the first price with both refinements applied (x1.02, x0.88); it
        // appears only after the app redraws, hence the wait.
        String refined = fair(price * 1.02 * 0.88);
        StandIn.idleUntil(() -> refined.equals(text(result, R.id.tv_obv_price)));
    }

    @Test
    public void comprehensiveScanOfThisPhone() {
        // Worked for the next assert: 16999 x 0.62 x 0.93 x 1.02 = 9997.66, times 0.96^3 =
        // 8845.29; fair gives 7606.95 and the ends ₹7,340 - ₹7,870*.
        OBVResultActivity result = scanThisPhone();
        // 6 to 12 months, sold to a dealer, charger in the box; the three checks sent as failed take 4% each:
        // front camera, torch, vibration
        assertEquals(fair(16999 * 0.62 * 0.93 * 1.02 * Math.pow(0.96, 3)), text(result, R.id.tv_obv_price));
        View checks = result.findViewById(R.id.rv_scan_summary);
        assertEquals("Success", status(checks, "Touchscreen"));
        assertEquals("Failed", status(checks, "Torch"));

        // The recents screen opened from the result must list the saved scan with its phone, age,
        // buyer and a link back to the scan result.
        result.findViewById(R.id.quick_recents).performClick();
        RecentsActivity recents = Robolectric.buildActivity(RecentsActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        View saved = recents.findViewById(R.id.lv_recents);
        for (String line : new String[]{"Samsung Galaxy M34", "6 to 12 months", "Sell to Dealer", "View Scan Result"})
            assertTrue(line, find(saved, line) != null);
    }

    @Test
    public void instacashSaleOfTheScannedPhone() {
        OBVResultActivity result = scanThisPhone();
        // The instacash quote is filled in asynchronously; empty text means it has not arrived
        // yet.
        StandIn.idleUntil(() -> !text(result, R.id.tv_instacash_price).isEmpty());
        // the quote: the fair band's lower end for a dealer; the quote reports torch, charging, vibration and
        // the buttons as working, so one check counts as failed (the front camera)
        String quote = rupees(16999 * 0.62 * 0.93 * 1.02 * 0.96 * 0.86 * 0.965);
        // Worked: 9997.66 x 0.96 x 0.86 x 0.965 = 7965.17, rounded to tens as ₹7,970.
        assertEquals(quote, text(result, R.id.tv_instacash_price));
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_instacash_sell).getVisibility());
        assertEquals("Sell Now", text(result, R.id.btn_instacash_sell));
        result.findViewById(R.id.btn_instacash_sell).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is found by its tag after the idle above has committed it.
        View form = ((DialogFragment) result.getSupportFragmentManager().findFragmentByTag("InstacashDialogFragment")).requireView();
        fill(form, R.id.et_name, "Asha Rao");
        fill(form, R.id.et_email, "asha@mail.example");
        fill(form, R.id.et_phone, "9876543210");
        fill(form, R.id.et_address, "12 Park Street");
        fill(form, R.id.et_pincode, "560034");
        // Waits for the pincode lookup; state is checked only once city is filled.
        StandIn.idleUntil(() -> "Bengaluru".equals(((TextView) form.findViewById(R.id.et_city)).getText().toString()));
        assertEquals("Karnataka", ((TextView) form.findViewById(R.id.et_state)).getText().toString());
        form.findViewById(R.id.cb_terms).performClick();
        form.findViewById(R.id.btn_done).performClick();
        grant(result);                                // the phone permission; the form is then sent by itself
        // The answer dialog is recognised by its alert_text view, since the latest dialog may
        // still be another one.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alert_text) != null);
        String answer = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_text)).getText().toString();
        // The quotation number varies, so only its Q prefix and digits are matched; parentheses
        // and the dot are escaped for the regex.
        assertTrue(answer, answer.matches("Pickup booked for your Samsung Galaxy M34 at " + quote + " \\(quotation Q\\d+\\)\\. We will call you on 9876543210\\."));
    }

    // ---- helpers

    static void fill(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** This phone, a Galaxy M34 the server knows, opens the phone screen from the drawer and taps a scan button. */
    static ActivityController<CompScanActivity> openScan(int button) {
        // Set before any activity is built, so every screen reads the same device.
        ShadowBuild.setManufacturer("Samsung");
        ShadowBuild.setModel("Galaxy M34");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until home has stored the scan metadata in preferences; the phone screen's scan
        // section is then asserted visible.
        StandIn.idleUntil(() -> GlobalMethods.getFromPrefs("scan_metadata", GlobalMethods.STRING) != null);
        // Good health, Li-ion, plugged into AC; sent sticky, so a receiver registered later during
        // the scan still gets it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        OBVMobileActivity mobile = Robolectric.buildActivity(OBVMobileActivity.class, drawer(home, R.string.obv_for_mobile)).setup().get();
        assertEquals(View.VISIBLE, mobile.findViewById(R.id.ll_scan).getVisibility());
        mobile.findViewById(button).performClick();
        // setup() runs create through resume; the controller is returned so callers can drive
        // lifecycle steps such as the home and power presses.
        return Robolectric.buildActivity(CompScanActivity.class, shadowOf(mobile).getNextStartedActivity()).setup();
    }

    /**
     * The comprehensive scan: every step passes but the front camera, torch and vibration, which this device
     * lacks; Bluetooth and GPS are on, the battery good and charging, the back key is pressed during the steps;
     * then the summary is sent for a sale to a dealer.
     */
    private static OBVResultActivity scanThisPhone() {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Only a back-facing camera is registered, at id 0, so the front camera step finds none.
        ShadowCamera.addCameraInfo(0, back);
        // No vibrator, so the vibration step fails.
        shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(false);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<CompScanActivity> controller = openScan(R.id.btn_comprehensive_scan);
        CompScanActivity scan = controller.get();
        grant(scan);                                  // the primary camera opens; there is no front camera
        untilStep(scan, "Microphone");
        grant(scan);
        write(new File(AppConstants.DOWNLOAD_BASE_PATH + "files/Misc/mic_test.3gpp"));   // what the microphone hears
        untilStep(scan, "Wi-Fi");
        grant(scan);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // One empty ScanResult plus the results broadcast lets the Wi-Fi step see a network.
        shadowOf(wifi).setScanResults(Collections.singletonList(new ScanResult()));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        untilStep(scan, "Volume Buttons");
        pressVolumeKeys(scan);
        untilStep(scan, "Speaker");
        hearAndTap(scan);
        untilStep(scan, "Touch Screen");
        // Starts the touch screen activity for a result, which touchEveryLine then fetches and
        // completes.
        scan.findViewById(R.id.btnTest).performClick();
        touchEveryLine(scan);
        untilStep(scan, "Torch");
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            scan.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        assertFalse("the back key checked, the scan goes on", scan.isFinishing());
        scan.findViewById(R.id.btnTest).performClick();
        untilStep(scan, "Vibration");
        scan.findViewById(R.id.btnTest).performClick();
        untilStep(scan, "Home Button");
        // userLeaving calls onUserLeaveHint, the lifecycle a home key press causes, before the
        // activity comes back to the front.
        controller.userLeaving().pause().stop().restart().start().resume();
        untilStep(scan, "Power Button");
        controller.pause().stop();
        // Stopping, then a screen-off broadcast, then restarting imitates a power key press.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idled before restarting so the screen-off receiver runs while the activity is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        controller.restart().start().resume();
        until(() -> scan.findViewById(R.id.btn_submit) != null);
        View summary = scan.findViewById(R.id.rv_scan_summary);
        for (String step : new String[]{"Primary Camera", "Microphone", "WiFi", "Bluetooth", "Location/GPS", "Battery", "Volume Buttons",
                "Speaker Test", "Touchscreen", "Charger", "Home Button", "Power Button", "Back Button"})
            assertEquals(step, "Success", status(summary, step));
        for (String step : new String[]{"Front Camera", "Torch", "Vibration"})
            assertEquals(step, "Failed", status(summary, step));

        ((Spinner) scan.findViewById(R.id.spinner_age_mob)).setSelection(1);
        // With position 1 on the age spinner, the scan is sent as 6 to 12 months to a dealer, the
        // factors the expected prices use.
        scan.findViewById(R.id.rb_dealer).performClick();
        scan.findViewById(R.id.btn_submit).performClick();
        // Submit finishes the scan once the answer arrives; the result screen is then built from
        // the intent it started.
        StandIn.idleUntil(scan::isFinishing);
        return Robolectric.buildActivity(OBVResultActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
    }

    static void pressVolumeKeys(CompScanActivity scan) {
        // Only ACTION_DOWN events are sent, volume up then volume down.
        for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN})
            scan.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    /** The speaker step: plays the digits and taps what was spoken. */
    static void hearAndTap(CompScanActivity scan) {
        scan.findViewById(R.id.btnTest).performClick();
        // Waits until the digit buttons are enabled before reading what TextToSpeech spoke.
        until(() -> scan.findViewById(R.id.btn1).isEnabled());
        // Each spoken string is tapped on the button showing the same text, in the order spoken.
        for (String digit : shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList())
            find(scan.findViewById(R.id.linearLayoutForButton), digit).performClick();
    }

    /** The touch screen test: a finger over the whole screen, a frame drawn after each touch. */
    private static void touchEveryLine(CompScanActivity scan) {
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        ActivityController<TouchscreenTestActivity> controller = Robolectric.buildActivity(TouchscreenTestActivity.class, request.intent).setup();
        TouchscreenTestActivity touch = controller.get();
        // Idled so layout has run and the screen has its width and height.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup screen = touch.findViewById(R.id.relativeLayout);
        // The last child of the layout is taken as the view that records touches.
        View lines = screen.getChildAt(screen.getChildCount() - 1);
        // An off-screen bitmap the size of the layout, used only as a canvas to draw the lines
        // view into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // A 20-pixel grid from the top-left; both loops also stop as soon as the activity
        // finishes.
        for (int y = 0; y < screen.getHeight() && !touch.isFinishing(); y += 20)
            for (int x = 0; x < screen.getWidth() && !touch.isFinishing(); x += 20) {
                // Only ACTION_DOWN at each point, with time 0; no move or up events are sent.
                lines.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                lines.draw(canvas);
                lines.draw(canvas);
            }
        assertEquals(Activity.RESULT_OK, shadowOf(touch).getResultCode());
        // Hands the touch result back by hand, as the two activities were built separately.
        shadowOf(scan).receiveResult(request.intent, shadowOf(touch).getResultCode(), shadowOf(touch).getResultIntent());
    }

    private static void write(File file) {
        try {
            // Three bytes, just so the file exists with content.
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        } catch (IOException e) {
            // A write failure fails the test instead of letting the microphone step run without
            // the file.
            throw new AssertionError(e);
        }
    }

    static void grant(Activity activity) {
        answer(activity, true);
    }

    /** Answers the pending permission request (the system's dialog) as the user does. */
    static void answer(Activity activity, boolean granted) {
        ShadowActivity.IntentForResult request;
        // Skips any other activities started for a result until the system permission request
        // intent is found.
        do request = shadowOf(activity).getNextStartedActivityForResult();
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction()));
        String[] permissions = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // A fresh int array is all zeros, which equals PERMISSION_GRANTED, so a grant needs no
        // fill.
        int[] results = new int[permissions.length];
        // The shadow application also records the grant, so later checkSelfPermission calls agree
        // with the answer.
        if (granted) shadowOf(activity.getApplication()).grantPermissions(permissions);
        else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Idled so the activity handles the answer before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fair band the stand-in gives for a phone worth g: g x 0.86, less and more 3.5%. */
    static String fair(double g) {
        return band(g, 0.86);
    }

    /** A band around g x mid (0.86 fair, 0.96 good). */
    static String band(double g, double mid) {
        // Both ends come from the same centre g x mid, 3.5% below and above; the trailing * is
        // part of the shown text.
        return rupees(g * mid * 0.965) + " - " + rupees(g * mid * 1.035) + "*";
    }

    /** Rounded as the stand-in rounds prices: to tens, to hundreds from 10,000. */
    static String rupees(double v) {
        // Worked: 9746.83 is under 10,000, so round(974.683) x 10 = 9750; 10453.85 uses step 100,
        // round(104.5385) x 100 = 10500.
        long step = v >= 1e4 ? 100 : 10;
        // The rupee sign U+20B9 followed by the grouped number.
        return "\u20b9" + inr(Math.round(v / step) * step);
    }

    private static String inr(long n) {
        // Groups by thousands recursively: 12345 gives inr(12) + "," + "345" = "12,345"; %03d
        // keeps inner zeros, so 10500 gives "10,500".
        return n >= 1000 ? inr(n / 1000) + "," + String.format("%03d", n % 1000) : String.valueOf(n);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first text view under root showing text. */
    static TextView find(View root, String text) {
        // contentEquals compares the characters, so styled text still matches its plain label.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        // Depth-first, children in order, so the first match in layout order wins; null when
        // nothing matches.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static String status(View list, String title) {
        // The status view is looked up beside the title, under the title's parent row.
        return ((TextView) widget(list, title, R.id.txtViewForStatus)).getText().toString();
    }

    /** The control of the row labelled label. */
    static View widget(View root, String label, int id) {
        // The label and its control must share a parent; findViewById searches that parent's whole
        // subtree for id.
        return ((View) find(root, label).getParent()).findViewById(id);
    }

    static Intent drawer(HomeActivity home, int title) {
        ListView menu = home.findViewById(R.id.base_menu_list);
        // getMenuItemPosFromId maps the title resource to its position in the drawer list.
        int pos = home.getMenuItemPosFromId(title);
        // A view for the row is built from the adapter so the click carries it, as a real tap
        // would.
        menu.performItemClick(menu.getAdapter().getView(pos, null, menu), pos, pos);
        // The captured intent is returned for the caller to build the next screen with.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the spinner (it loads its list), waits for the row and picks it. */
    private static void pick(Activity activity, int id, String row) {
        Spinner spinner = ((LabelledSpinner) activity.findViewById(id)).getSpinner();
        // Down and up at the same instant and at point (1, 1) inside the spinner.
        long t = SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        // indexOf returns -1 until the row is in the adapter, so this waits for the load.
        StandIn.idleUntil(() -> indexOf(spinner, row) >= 0);
        spinner.setSelection(indexOf(spinner, row));
        // Idled so the selection change is delivered before the next pick.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(Spinner spinner, String row) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (row.equals(nameOf(spinner.getAdapter().getItem(i)))) return i;
        return -1;
    }

    private static String nameOf(Object item) {
        // Entities are matched by getName; anything else by String.valueOf.
        return item instanceof SelectableItemEntity ? ((SelectableItemEntity) item).getName() : String.valueOf(item);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms, running everything due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets time pass, on the clock and for the app's threads, until the condition holds. */
    static void until(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            // At most 1500 rounds of 100 ms, so up to 150 s of looper time and about 15 s of real
            // sleep, before failing.
            assertTrue("timed out waiting for the app", i < 1500);
            idle(100);
            try {
                // The real sleep lets background threads make progress, which advancing the looper
                // clock alone does not.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void untilStep(CompScanActivity scan, String title) {
        // A step is current when the scan title shows its name exactly.
        until(() -> title.equals(text(scan, R.id.tv_scan_title)));
    }
}
