/*
 * Covers the failure paths of the phone scan and the instacash form's checks, driving real
 * activities under Robolectric. It borrows MobileScanTest's static helpers (openScan, answer,
 * grant, untilStep, find, status, band, text, fill) through the static import, so their step order
 * and waiting rules apply here too. Results pass between activities only as captured intents,
 * which the test rebuilds into activities or hands back with receiveResult.
 */
package in.droom.online_obv_app;

import static in.droom.online_obv_app.MobileScanTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import in.droom.online_obv_app.activity.CompScanActivity;
import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.InstacashDialogFragment;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.activity.TouchscreenTestActivity;

/** Rules the phone jobs rest on: scan steps that fail, the scan summary's form, the instacash form's checks. */
@RunWith(RobolectricTestRunner.class)
public class MobileRulesTest {

    /**
     * A refused permission fails its step (both cameras, Wi-Fi), so does a microphone that recorded nothing, a
     * touch test skipped twice and Bluetooth that is off; the summary's checkbox and radio answers are priced with
     * the failed checks.
     */
    @Test
    public void failedScanStepsAndTheSummaryForm() {
        // Turned off before the scan opens, so the Bluetooth step finds the adapter already
        // disabled.
        shadowOf(((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        ActivityController<CompScanActivity> controller = openScan(R.id.btn_scan);
        CompScanActivity scan = controller.get();
        // The first pending permission request belongs to the primary camera; refusing it fails
        // that step.
        answer(scan, false);
        untilStep(scan, "Front Camera");
        answer(scan, false);
        untilStep(scan, "Microphone");
        // Granted, but unlike scanThisPhone no recording file is written here.
        grant(scan);
        untilStep(scan, "Wi-Fi");
        answer(scan, false);
        untilStep(scan, "Volume Buttons");
        pressVolumeKeys(scan);
        untilStep(scan, "Speaker");
        hearAndTap(scan);
        untilStep(scan, "Touch Screen");
        skipTouchTest(scan);
        // One skip only turns the button into Retry; the step is given up on the second skip.
        assertEquals("Retry", text(scan, R.id.btnTest));
        skipTouchTest(scan);
        until(() -> scan.findViewById(R.id.btn_submit) != null);
        View summary = scan.findViewById(R.id.rv_scan_summary);
        for (String step : new String[]{"Primary Camera", "Front Camera", "Microphone", "WiFi", "Bluetooth", "Touchscreen"})
            assertEquals(step, "Failed", status(summary, step));
        for (String step : new String[]{"Volume Buttons", "Speaker Test", "Battery"})
            assertEquals(step, "Success", status(summary, step));

        tap(find(scan.findViewById(R.id.rv_form), "Box"));
        tap(find(scan.findViewById(R.id.rv_form), "Good"));
        scan.findViewById(R.id.rb_individual).performClick();
        scan.findViewById(R.id.btn_submit).performClick();
        StandIn.idleUntil(scan::isFinishing);
        // The price asserted next: 16999 x 0.76 x 1.02 x 1.02 x 0.96^6 is about 10521.19; band
        // with 0.96 centres on 10100.34, whose ends 9746.83 and 10453.85 round by different steps
        // to ₹9,750 and ₹10,500.
        OBVResultActivity result = Robolectric.buildActivity(OBVResultActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        // 0 to 6 months, to an individual, charger and box; six checks sent as failed (both cameras, wifi/gps,
        // speakers with the mic, bluetooth, touch); the good band
        assertEquals(band(16999 * 0.76 * 1.02 * 1.02 * Math.pow(0.96, 6), 0.96), text(result, R.id.tv_obv_price));
    }

    /** The instacash form keeps the lead back while the email is empty or the pincode gave no state and city. */
    @Test
    public void instacashFormNeedsEmailAndPincode() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Granted up front, unlike the sale test, which has to answer the phone permission request
        // with grant.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        InstacashDialogFragment.show(home, -1, null);
        // Runs the queued fragment transaction so the dialog's view exists before it is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("InstacashDialogFragment");
        View form = dialog.requireView();
        fill(form, R.id.et_name, "Asha Rao");
        fill(form, R.id.et_phone, "9876543210");
        fill(form, R.id.et_address, "12 Park Street");
        form.findViewById(R.id.cb_terms).performClick();
        form.findViewById(R.id.btn_done).performClick();
        // Email and pincode were left empty, so both fields carry their error.
        assertEquals(home.getString(R.string.invalid_email), error(form, R.id.tl_email));
        assertEquals(home.getString(R.string.invalid_pincode), error(form, R.id.tl_pincode));

        fill(form, R.id.et_email, "asha@mail.example");
        fill(form, R.id.et_pincode, "110017");
        // Waits for the pincode lookup to fill the city field.
        StandIn.idleUntil(() -> "New Delhi".equals(((TextView) form.findViewById(R.id.et_city)).getText().toString()));
        fill(form, R.id.et_pincode, "11001");              // an edit below six digits clears state and city
        form.findViewById(R.id.btn_done).performClick();
        assertNull(((TextInputLayout) form.findViewById(R.id.tl_email)).getError());
        assertEquals(home.getString(R.string.invalid_pincode), error(form, R.id.tl_pincode));
        // The form stays open and no answer dialog with alert_text has appeared, so nothing was
        // sent.
        assertTrue(dialog.getDialog().isShowing());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.alert_text));
    }

    /**
     * String.valueOf turns a missing error into the text "null", which never equals an expected
     * message, so an absent error fails the asserts.
     */
    private static String error(View form, int id) {
        return String.valueOf(((TextInputLayout) form.findViewById(id)).getError());
    }

    /** A tap on the form option showing this label. */
    private static void tap(View label) {
        while (!label.hasOnClickListeners()) label = (View) label.getParent();
        // The loop above climbs from the label to the first view with a click listener, which may
        // be the label itself.
        label.performClick();
    }

    /** The user backs out of the touch screen test and confirms the skip. */
    private static void skipTouchTest(CompScanActivity scan) {
        // Opens the touch screen test for a result; the two activities are built separately, so
        // the request is fetched and the result handed back by hand below.
        scan.findViewById(R.id.btnTest).performClick();
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        TouchscreenTestActivity touch = Robolectric.buildActivity(TouchscreenTestActivity.class, request.intent).setup().get();
        touch.onBackPressed();
        // Back opens a confirmation dialog; its yes button confirms the skip and finishes with
        // RESULT_CANCELED.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(touch).getResultCode());
        shadowOf(scan).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // Lets the scan process the cancelled result before the caller checks the button or waits.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
