/*
 * Drives the sign-in flows under Robolectric. Each test builds HomeActivity, or OBVResultActivity
 * from the intent the home screen starts. It fills fields and taps views through small helpers,
 * and after every action pumps the main looper with StandIn.idleUntil so queued work and ApiServer
 * replies settle before any assert. Results are read from preferences through GlobalMethods, from
 * the latest dialog ShadowDialog reports, from activities the shadow records as started, and from
 * the "user_info" fragment that holds the details form. Server and preferences are shared, so both
 * social test accounts are cleared after each test.
 */
package in.droom.online_obv_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.material.textfield.TextInputLayout;

import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.activity.UserInfoDialogFragment;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.CategorySelectorView;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.fragments.obv.UsedOBVHomeFragment;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.SelectableItemEntity;
import in.droom.online_obv_app.otp.OTPDialog;
import in.droom.online_obv_app.util.GlobalMethods;

/** User details, social sign-in, pincode autofill, phone OTP. */
@RunWith(RobolectricTestRunner.class)
public class UserSignInTest {

    /**
     * Clearing both test accounts keeps a sign-in set up in one test from leaking into another
     * test that expects to start signed out.
     */
    @After
    public void signOutOfStandIns() {
        GoogleSignInApi.setTestAccount(null);
        LoginManager.setTestAccount(null, null);
    }

    /** The basic report asks for details first, then is shared; the details can be edited. */
    @Test
    public void detailsLetTheBasicReportBeSharedAndCanBeEdited() {
        // checkUsed fills the Used tab and taps next; the intent the home screen starts is used to
        // build the result screen directly.
        OBVResultActivity result = build(OBVResultActivity.class, checkUsed(home()));
        result.findViewById(R.id.quick_share).performClick();
        // Choosing the basic report opens the details form before anything is shared.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_basic));
        View form = details(result);
        fill(form, R.id.et_name, "Meera");
        fill(form, R.id.et_email, "meera.j1@example.com");
        fill(form, R.id.et_phone, "9811100001");
        click(form.findViewById(R.id.btn_done));
        // The share options dialog appears only after the details are accepted, so its "other"
        // entry is the thing to wait for.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.other) != null);
        // A form sign-in leaves user_status at "0"; the social sign-in test waits for "2".
        assertEquals("0", pref("user_status"));
        assertEquals("Meera", text(result, R.id.base_nav_name));
        assertEquals("meera.j1@example.com", text(result, R.id.base_nav_info));

        click(ShadowDialog.getLatestDialog().findViewById(R.id.other));
        // The started intent is a chooser; the real share intent is inside it under EXTRA_INTENT.
        Intent send = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text must name the car and end with a space and a PDF link under the server's
        // /reports/ path with a numeric name, e.g. ".../reports/17.pdf".
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches(".*Maruti Suzuki Swift.* "
                + StandIn.server().url() + "/reports/\\d+\\.pdf"));

        // The header reopens the same form in update mode, with the saved email already filled in.
        click(result.findViewById(R.id.base_nav_header));
        form = details(result);
        assertEquals(result.getString(R.string.update), text(form, R.id.btn_done));
        assertEquals("meera.j1@example.com", text(form, R.id.et_email));
        fill(form, R.id.et_name, "Meera Iyer");
        fill(form, R.id.et_phone, "");                      // the phone is optional
        click(form.findViewById(R.id.btn_done));
        // The new header name proves the update was accepted without a phone.
        StandIn.idleUntil(() -> "Meera Iyer".equals(text(result, R.id.base_nav_name)));
    }

    /** Rules: an empty email is refused, and social sign-in stays signed out by default. */
    @Test
    public void emptyEmailAndDefaultSocialSignInLeaveTheUserSignedOut() {
        HomeActivity home = home();
        click(home.findViewById(R.id.base_nav_header));
        View form = details(home);
        fill(form, R.id.et_name, "Nobody");
        fill(form, R.id.et_phone, "9811100002");
        click(form.findViewById(R.id.btn_done));
        // The error is set on the TextInputLayout, not on the field, and the form stays open.
        assertEquals(home.getString(R.string.invalid_email),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.tl_email)).getError()));

        // No Google test account is set, so answering the sign-in ends in the social-login error
        // alert.
        click(form.findViewById(R.id.rl_gmail));
        returnSignIn(home);
        assertEquals(home.getString(R.string.err_social_login), text(ShadowDialog.getLatestDialog().findViewById(R.id.alert_text)));
        click(form.findViewById(R.id.rl_fb));
        // Facebook with no account also leaves the form attached, with no status or token saved.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("user_info"));
        assertNull(pref("user_status"));
        assertNull(pref("obv_token"));
    }

    /**
     * Google sign-in through /social/login, then the premium details
     * form fills state and city from a 6-digit pincode only; sign out; then Facebook sign-in.
     */
    @Test
    public void socialSignInThenPincodeFillsStateAndCityThenSignOut() throws Exception {
        HomeActivity home = home();
        click(home.findViewById(R.id.base_nav_header));
        // Set before the tap, so the sign-in answered by returnSignIn succeeds with this account.
        GoogleSignInApi.setTestAccount(new GoogleSignInAccount("g-1", "id-token-1", "kiran.j2@example.com",
                "Kiran Das", "Kiran", "Das", null));
        click(details(home).findViewById(R.id.rl_gmail));
        returnSignIn(home);
        StandIn.idleUntil(() -> "2".equals(pref("user_status")));
        assertEquals("google", pref("user_social_login"));
        assertNotNull(pref("obv_token"));
        // Once the social sign-in is saved, the form fragment is gone.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("user_info"));

        click(home.findViewById(R.id.base_nav_header));
        View form = details(home);
        // The name field takes the account's given name, not its display name.
        assertEquals("Kiran", text(form, R.id.et_name));
        String pincodeUrl = System.getProperty("obv.pincode_url");
        // Binds a free local port that nothing serves and points the pincode URL at it. A 500 ms
        // accept timeout proves a 5-digit pincode starts no lookup; any connection fails the test.
        try (ServerSocket nobody = new ServerSocket(0)) {
            System.setProperty("obv.pincode_url", "http://127.0.0.1:" + nobody.getLocalPort());
            nobody.setSoTimeout(500);
            fill(form, R.id.et_pincode, "40005");
            try {
                nobody.accept();
                throw new AssertionError("a 5-digit pincode was looked up");
            } catch (SocketTimeoutException expected) {
            }
        } finally {
            // Restoring the property in finally keeps later lookups on the ApiServer even when the
            // check fails.
            System.setProperty("obv.pincode_url", pincodeUrl);
        }
        fill(form, R.id.et_pincode, "400053");
        // Six digits start the lookup, and the city arrives later, so the test waits for it.
        StandIn.idleUntil(() -> "Mumbai".equals(text(form, R.id.et_city)));
        assertEquals("Maharashtra", text(form, R.id.et_state));
        fill(form, R.id.et_pincode, "4000");
        // Dropping below six digits clears the city filled earlier.
        assertEquals("", text(form, R.id.et_city));

        // Signing out removes the status, token and social-login keys.
        click(form.findViewById(R.id.tv_sign_out));
        assertNull(pref("user_status"));
        assertNull(pref("obv_token"));
        assertNull(pref("user_social_login"));

        LoginManager.setTestAccount("fb-token-1", new JSONObject().put("id", "f-1").put("first_name", "Tara")
                .put("last_name", "Sen").put("email", "tara.j2@example.com")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", "https://example.com/tara.png"))));
        click(home.findViewById(R.id.base_nav_header));
        click(details(home).findViewById(R.id.rl_fb));
        StandIn.idleUntil(() -> "2".equals(pref("user_status")));
        assertEquals("facebook", pref("user_social_login"));
        // The email from the Facebook profile JSON is saved as user_email.
        assertEquals("tara.j2@example.com", pref("user_email"));
    }

    /** Phone OTP: a saved, unverified phone is verified by OTP before the valuation goes on. */
    @Test
    public void unverifiedPhoneIsVerifiedByOtpBeforeTheValuation() {
        String phone = "9811100006";
        // Saved before the home screen is built, so tapping next asks for an OTP instead of
        // opening the result screen.
        GlobalMethods.saveToPrefs("user_phone", phone, GlobalMethods.STRING);
        HomeActivity home = home();
        selectUsedSwift(home);
        OTPDialog otp = askOtp(home);
        assertEquals(phone, text(otp.findViewById(R.id.et_phone)));
        click(otp.findViewById(R.id.btnSubmit));
        // The code row shows only after the server has issued a code for this phone.
        StandIn.idleUntil(() -> otp.findViewById(R.id.linearLayoutForOTP).getVisibility() == View.VISIBLE);
        String code = StandIn.server().otpFor(phone);
        // Keeps the first five characters and flips the sixth between 0 and 1, so the code always
        // differs, e.g. 482930 becomes 482931.
        fill(otp.findViewById(R.id.txtViewForOTP), code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        click(otp.findViewById(R.id.btnSubmit));
        // A rejected code closes the dialog, shows an alert, leaves the phone unverified and
        // starts no activity.
        StandIn.idleUntil(() -> !otp.isShowing());
        assertEquals("Invalid OTP, please try again", text(ShadowDialog.getLatestDialog().findViewById(R.id.alert_text)));
        assertFalse((Boolean) GlobalMethods.getFromPrefs("user_phone_verified", GlobalMethods.BOOLEAN));
        assertNull(shadowOf(home).getNextStartedActivity());

        // Tapping next again opens a fresh dialog; the correct code verifies the phone and opens
        // the result screen.
        OTPDialog again = askOtp(home);
        click(again.findViewById(R.id.btnSubmit));
        StandIn.idleUntil(() -> again.findViewById(R.id.linearLayoutForOTP).getVisibility() == View.VISIBLE);
        fill(again.findViewById(R.id.txtViewForOTP), StandIn.server().otpFor(phone));
        click(again.findViewById(R.id.btnSubmit));
        Intent opened = nextStarted(home);
        assertTrue((Boolean) GlobalMethods.getFromPrefs("user_phone_verified", GlobalMethods.BOOLEAN));
        assertEquals(OBVResultActivity.class.getName(), opened.getComponent().getClassName());
        OBVDataModel data = (OBVDataModel) opened.getSerializableExtra("data");
        assertEquals("Swift", data.getModel());
    }

    // ---- helpers

    private static HomeActivity home() {
        // Starting the server first sets the URL properties before HomeActivity reads them.
        StandIn.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A condition that is already true makes idleUntil just drain the looper once.
        StandIn.idleUntil(() -> true);
        return home;
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StandIn.idleUntil(() -> true);
        return activity;
    }

    /** The Used tab, filled by hand: Maruti Suzuki Swift 2019 VXi, 40000 km. */
    private static View selectUsedSwift(HomeActivity home) {
        View tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof UsedOBVHomeFragment) tab = f.getView();
        click(tab.findViewById(R.id.tv_enter_manually));
        CategorySelectorView category = tab.findViewById(R.id.category_selector);
        ((ViewGroup) category.getChildAt(0)).getChildAt(1)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        StandIn.idleUntil(() -> category.getCategoryList().size() > 1);
        for (int i = 0; i < category.getCategoryList().size(); i++)
            if ("Car".equals(category.getCategoryList().get(i).getName())) category.setSelection(i);
        pick(tab, R.id.spinner_make, "Maruti Suzuki");
        pick(tab, R.id.spinner_model, "Swift");
        pick(tab, R.id.spinner_year, "2019");
        pick(tab, R.id.spinner_trim, "VXi");
        fill(tab, R.id.et_kms, "40000");
        return tab;
    }

    private static Intent checkUsed(HomeActivity home) {
        click(selectUsedSwift(home).findViewById(R.id.btn_next));
        return nextStarted(home);
    }

    private static OTPDialog askOtp(HomeActivity home) {
        View next = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof UsedOBVHomeFragment) next = f.getView().findViewById(R.id.btn_next);
        click(next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OTPDialog && dialog.isShowing());
        return (OTPDialog) dialog;
    }

    private static void pick(View root, int id, String name) {
        Spinner spinner = ((LabelledSpinner) root.findViewById(id)).getSpinner();
        // Waits until the name is past position 0, so a match at the first position never ends the
        // wait; a missing name times out after 10 s.
        StandIn.idleUntil(() -> indexOf(spinner, name) > 0);
        spinner.setSelection(indexOf(spinner, name));
        // Draining here runs the work the selection set off before the next pick.
        StandIn.idleUntil(() -> true);
    }

    private static int indexOf(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            // SelectableItemEntity items are compared by name, and any other item is compared with
            // equals.
            if (name.equals(item instanceof SelectableItemEntity ? ((SelectableItemEntity) item).getName() : item)) return i;
        }
        return -1;
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-slot array carries the result out of the lambda; getNextStartedActivity removes
        // what it returns, so the intent is kept on the pass that finds it.
        StandIn.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The sign-in screen the app started answers (the Google stand-in decides the outcome). */
    private static void returnSignIn(BaseActivity host) {
        Intent signIn = shadowOf(host).getNextStartedActivityForResult().intent;
        // Answers the activity started for a result with RESULT_OK and an empty data intent.
        shadowOf(host).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        StandIn.idleUntil(() -> true);
    }

    private static View details(BaseActivity host) {
        // Waits until the "user_info" fragment is attached before returning its view.
        StandIn.idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("user_info") != null);
        return ((UserInfoDialogFragment) host.getSupportFragmentManager().findFragmentByTag("user_info")).getView();
    }

    private static void fill(View root, int id, String value) {
        fill(root.findViewById(id), value);
    }

    private static void fill(View field, String value) {
        ((TextView) field).setText(value);
        StandIn.idleUntil(() -> true);
    }

    private static void click(View view) {
        view.performClick();
        StandIn.idleUntil(() -> true);
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String pref(String key) {
        // The signed-out checks expect null here for a key that is not set.
        return (String) GlobalMethods.getFromPrefs(key, GlobalMethods.STRING);
    }
}
