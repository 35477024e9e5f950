/*
 * Robolectric tests that drive the premium-report flows end to end against the HTTP server behind
 * StandIn.server(): email registration with an OTP, password and Facebook sign-in, payment in a
 * WebView, and downloading, viewing, sharing and deleting reports, plus raising a concern about an
 * order. Each test builds activities from the intents earlier screens started, clicks their views,
 * and waits for dialogs and intents through the helpers at the bottom, which all spin the main
 * looper via StandIn.idleUntil. The PostingWebView shadow captures what the payment screen posts,
 * load replays it over HTTP and reports page starts and redirects back to the app's WebViewClient,
 * and deliverDownload completes the DownloadManager request. State passes between steps through
 * the app's preferences (user_status, obv_token, DOWNLOAD_ID) and the server's records of orders,
 * OTPs and posted forms.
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
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;
import java.util.function.Predicate;

import in.droom.online_obv_app.activity.FileViewActivity;
import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.activity.PaymentActivity;
import in.droom.online_obv_app.activity.PremiumRegistrationActivity;
import in.droom.online_obv_app.activity.RaiseConcernActivity;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.models.ReportInfoModel;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Premium report purchase, downloaded reports, raise a concern. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PremiumReportTest.PostingWebView.class)
public class PremiumReportTest {

    /** Records what the page is asked to post (Robolectric's WebView loads nothing). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Static, so a test can read what was posted without getting hold of the shadow instance;
         * each postUrl call overwrites both fields.
         */
        static String postedUrl;
        static byte[] postedBody;

        /**
         * Under this shadow a call to WebView.postUrl only records its arguments, so nothing is
         * fetched until a test passes them to load.
         */
        @Implementation
        protected void postUrl(String url, byte[] body) {
            postedUrl = url;
            postedBody = body;
        }
    }

    @Test
    public void premiumReportIsBoughtAfterEmailRegistrationAndDownloaded() throws Exception {
        // The nanoTime suffix gives each run an email the server has not seen, so the app takes
        // the registration path and not the password sign-in the other tests go through.
        String email = "meera" + System.nanoTime() + "@example.com";
        // The result screen is built from a valuation fetched from the server, so the
        // premium-report button has real data behind it.
        OBVResultActivity result = usedResult();
        View premium = result.findViewById(R.id.btn_pricing_report);
        assertEquals(View.VISIBLE, premium.getVisibility());
        premium.performClick();
        // not signed in: the details dialog comes first
        giveDetails("Meera", email, "9812345678");
        // Robolectric only records started activities, so the next screen is built by hand from
        // the intent the result screen started.
        Intent next = waitForStart(result);
        assertEquals(PremiumRegistrationActivity.class.getName(), next.getComponent().getClassName());

        PremiumRegistrationActivity reg = Robolectric.buildActivity(PremiumRegistrationActivity.class, next).setup().get();
        // A visible ll_reg means the registration form is shown rather than the login panel, and
        // the email typed in the details dialog is already filled in.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.ll_reg).getVisibility());
        assertEquals(email, ((TextView) reg.findViewById(R.id.et_email)).getText().toString());
        text(reg, R.id.et_last_name, "Iyer");
        text(reg, R.id.et_pwd, "meera123");
        text(reg, R.id.et_pwd_confirm, "meera123");
        text(reg, R.id.et_address, "Shop 4 & 5, Lodhi Road");
        text(reg, R.id.et_pincode, "110017");
        // Entering a pincode makes the app look up city and state; the test waits until the city
        // is filled before it checks the state.
        StandIn.idleUntil(() -> ((TextView) reg.findViewById(R.id.et_city)).length() > 0);
        assertEquals("Delhi", ((TextView) reg.findViewById(R.id.et_state)).getText().toString());
        reg.findViewById(R.id.btn_next).performClick();
        // The OTP panel appears only once the form has been accepted, and otpFor reads back the
        // code the server issued for this email.
        StandIn.idleUntil(() -> reg.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
        String otp = StandIn.server().otpFor(email);
        assertNotNull(otp);
        text(reg, R.id.et_otp, otp);
        reg.findViewById(R.id.btn_done_otp).performClick();
        // A correct OTP completes registration and sets user_status to "2", the value the other
        // tests also wait for as "signed in for premium".
        assertEquals("You are registered for premium reports.", alertText());
        assertEquals("2", GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING));
        assertNull("no password is kept on the device", GlobalMethods.getFromPrefs("user_pwd", GlobalMethods.STRING));
        // Confirming the alert finishes the registration screen, so control is back on the result
        // screen whose premium button is clicked again.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        StandIn.idleUntil(reg::isFinishing);

        // signed in now: premium again goes to the payment page
        premium.performClick();
        next = waitForStart(result);
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, next).setup().get();
        WebView web = pay.findViewById(R.id.webview);
        // The body is the URL-encoded form the payment screen posts, so the email appears with
        // Uri.encode applied, for example "@" as "%40".
        assertTrue(new String(PostingWebView.postedBody).contains("email=" + Uri.encode(email)));
        // load posts the captured form to the captured URL as the WebView would and returns the
        // page the server answers with.
        String page = load(web, PostingWebView.postedUrl, PostingWebView.postedBody);
        // the form is URL-encoded, so an address with "&" reaches the page whole
        List<Map<String, String>> posted = StandIn.server().received("/payment");
        // The server keeps every form posted to /payment in order, so the last entry belongs to
        // this payment.
        assertEquals("Shop 4 & 5, Lodhi Road", posted.get(posted.size() - 1).get("address"));
        assertTrue(page, page.contains("unpaid"));
        // Marking the order paid on the server changes what the pending page's refresh target
        // leads to on the next load.
        String order = StandIn.server().lastOrderId();
        StandIn.server().markPaid(order);
        // the pending page refreshes itself; paid, it now leads to the thank-you page
        load(web, page.replaceAll("(?s).*url=([^\"]+)\".*", "$1"), null);
        // Following the refresh redirects to the thank-you page; the redirect reaches the app's
        // client, which hides the WebView and queues the report download checked next.
        assertEquals(View.GONE, web.getVisibility());
        // The body is decoded as ISO-8859-1 so every byte becomes exactly one char and the plain
        // text inside the PDF can be searched without decoding errors.
        byte[] pdf = deliverDownload(pay);
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).contains("Premium report for order #" + order + ", " + email));
        // btn_view appears only after the app has handled the download-complete broadcast that
        // deliverDownload sends.
        StandIn.idleUntil(() -> pay.findViewById(R.id.btn_view).getVisibility() == View.VISIBLE);

        pay.findViewById(R.id.btn_view).performClick();
        // getNextStartedActivity consumes the oldest unread started intent, so each call here
        // returns the intent of the click just made.
        Intent view = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The saved file name is the vehicle name with spaces turned into underscores, a double
        // underscore, the order id and a further part after another underscore.
        assertTrue(view.getData().getLastPathSegment().startsWith("Hyundai_Creta_SX__" + order + "_"));
        pay.findViewById(R.id.btn_share).performClick();
        // The share button opens a dialog of targets; "other" starts a chooser whose wrapped
        // EXTRA_INTENT carries a link to the server's copy of the PDF.
        waitForDialog(d -> d.findViewById(R.id.other) != null).findViewById(R.id.other).performClick();
        Intent share = shadowOf(pay).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/reports/P" + order + ".pdf"));
    }

    @Test
    public void downloadedReportsAfterPremiumLoginAreDownloadedViewedSharedAndDeleted() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // drawer clicks the menu entry found by its title and builds FileViewActivity from the
        // intent that click started.
        FileViewActivity files = drawer(home, R.string.downloaded_reports, FileViewActivity.class);
        // not signed in: details first; a premium account is then asked for its password
        giveDetails("Asha", "asha@example.com", "9876500001");
        // The email already has a premium account on the server, so a password dialog follows the
        // details dialog.
        Dialog login = waitForDialog(d -> d.findViewById(R.id.et_pwd) != null);
        text(login, R.id.et_pwd, "asha1234");
        login.findViewById(R.id.btn_done).performClick();
        ListView list = files.findViewById(R.id.lv_files);
        // The list fills only after the sign-in has fetched the orders, so the test waits for the
        // row instead of reading an empty adapter.
        StandIn.idleUntil(() -> row(list, "1001") != null);
        assertNull("no password is kept on the device", GlobalMethods.getFromPrefs("user_pwd", GlobalMethods.STRING));

        // the stand-in's paid order 1001, made 2024-03-02 10:15 UTC, shown in India time
        View row = row(list, "1001");
        assertEquals("Hyundai Creta SX", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The date and time are converted to India time: 10:15 UTC plus 5 h 30 min gives 15:45,
        // shown as "3:45 PM".
        assertEquals("2 Mar 2024", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("3:45 PM", ((TextView) row.findViewById(R.id.time)).getText().toString());
        // Order 1002 is not listed here; the concern test below shows it is the unpaid one.
        assertNull(row(list, "1002"));
        row.findViewById(R.id.layout_downloadReport).performClick();
        // layout_localReport showing means the app now knows of a saved copy, and exactly one file
        // with this order's prefix is then expected on disk.
        StandIn.idleUntil(() -> row(list, "1001").findViewById(R.id.layout_localReport).getVisibility() == View.VISIBLE);
        // The file is matched by prefix because the end of its name is not known to the test.
        File[] saved = new File(AppConstants.DOWNLOAD_BASE_PATH + "files/Reports/Premium/").listFiles((d, n) -> n.startsWith("Hyundai_Creta_SX__1001_"));
        assertEquals(1, saved.length);

        // row calls getView with no view to reuse, so each call builds a fresh row reflecting the
        // current state; rows fetched earlier are not refreshed.
        row(list, "1001").findViewById(R.id.layout_top).performClick();
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(saved[0].getName(), view.getData().getLastPathSegment());
        row(list, "1001").findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(files).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(saved[0].getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        row(list, "1001").findViewById(R.id.btn_delete).performClick();
        waitForDialog(d -> d.findViewById(R.id.yes) != null).findViewById(R.id.yes).performClick();
        // Confirming the delete removes only the local file; the row stays and offers the download
        // again.
        assertFalse(saved[0].exists());
        // the server's copy stays listed, ready to download again
        assertEquals(View.VISIBLE, row(list, "1001").findViewById(R.id.layout_downloadReport).getVisibility());
    }

    @Test
    public void concernAboutAPremiumOrderIsRaised() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // details entered from the drawer's header; the premium sign-in offered then is skipped
        home.findViewById(R.id.base_nav_header).performClick();
        giveDetails("Asha", "asha@example.com", "9876500001");
        // Skipping the password leaves the user not signed in for premium, so the concern screen
        // asks for it again below.
        waitForDialog(d -> d.findViewById(R.id.et_pwd) != null).findViewById(R.id.btn_skip).performClick();

        home.menuListView.performItemClick(null, home.getMenuItemPosFromId(R.string.help_support), 0);
        RaiseConcernActivity concern = drawer(home, R.string.raise_concern, RaiseConcernActivity.class);
        // the drawer marks this screen's entry
        TextView entry = concern.menuListView.getAdapter().getView(concern.getMenuItemPosFromId(R.string.raise_concern), null, concern.menuListView)
                .findViewById(R.id.base_nav_title);
        assertEquals(Typeface.BOLD, entry.getTypeface().getStyle());
        // The earlier sign-in was skipped, so the concern screen asks for the password before it
        // can list orders.
        Dialog login = waitForDialog(d -> d.findViewById(R.id.et_pwd) != null);
        text(login, R.id.et_pwd, "asha1234");
        login.findViewById(R.id.btn_done).performClick();
        Spinner orders = ((LabelledSpinner) concern.findViewById(R.id.spinner_ref)).getSpinner();
        // A count above one is taken to mean the orders have arrived, the first entry being
        // present before they do.
        StandIn.idleUntil(() -> orders.getCount() > 1);
        // only the paid order is a premium report; the unpaid 1002 is not offered
        assertEquals("1001", orders.getItemAtPosition(orders.getCount() - 1));
        assertEquals("asha@example.com", ((TextView) concern.findViewById(R.id.et_email)).getText().toString());
        orders.setSelection(orders.getCount() - 1);
        ((LabelledSpinner) concern.findViewById(R.id.spinner_reason)).getSpinner().setSelection(1);
        text(concern, R.id.et_comments, "No mail yet");
        concern.findViewById(R.id.btn_submit).performClick();
        Dialog done = waitForDialog(d -> d.findViewById(R.id.alert_text) != null);
        String msg = ((TextView) done.findViewById(R.id.alert_text)).getText().toString();
        // The message names the order, its paid state and a reference made of "C" and digits, for
        // example C42, and the email the reply goes to.
        assertTrue(msg, msg.matches("Your concern about order #1001 \\(paid\\) is registered with reference C\\d+\\. We will reply to asha@example.com\\."));
        done.findViewById(R.id.ok).performClick();
        // Confirming the alert sends the user back to HomeActivity.
        assertEquals(HomeActivity.class.getName(), waitForStart(concern).getComponent().getClassName());
    }

    @Test
    public void unpaidOrderGivesNoReport() throws Exception {
        OBVResultActivity result = usedResult();
        View premium = result.findViewById(R.id.btn_pricing_report);
        premium.performClick();
        giveDetails("Asha", "asha@example.com", "9876500001");
        // a premium account: a wrong password is refused, a reset can be asked for, the right one signs in
        Dialog login = waitForDialog(d -> d.findViewById(R.id.et_pwd) != null);
        text(login, R.id.et_pwd, "asha0000");
        login.findViewById(R.id.btn_done).performClick();
        // The wrong password gives an alert; dismissing it leaves the login dialog open for the
        // next attempt.
        assertEquals("Wrong password", alertText());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Forgot-password gives an alert naming the email the reset link went to, and the same
        // login dialog is then used for the right password.
        login.findViewById(R.id.tv_forgot_pwd).performClick();
        assertEquals("A link to reset your password has been sent to asha@example.com", alertText());
        text(login, R.id.et_pwd, "asha1234");
        login.findViewById(R.id.btn_done).performClick();
        // user_status "2" marks the sign-in as done.
        StandIn.idleUntil(() -> "2".equals(GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING)));

        premium.performClick();
        // The user's details are already saved, so no details dialog comes before the payment
        // screen this time.
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, waitForStart(result)).setup().get();
        WebView web = pay.findViewById(R.id.webview);
        String page = load(web, PostingWebView.postedUrl, PostingWebView.postedBody);
        String order = StandIn.server().lastOrderId();
        // The refresh target is followed without marking the order paid, so the server still
        // reports it unpaid and the WebView stays visible.
        page = load(web, page.replaceAll("(?s).*url=([^\"]+)\".*", "$1"), null);
        assertTrue(page, page.contains("Order #" + order + ": <b>unpaid</b>"));
        assertEquals(View.VISIBLE, web.getVisibility());
        // the gateway's return address reached without paying: the server hands out no report
        load(web, StandIn.server().url() + "/thank-you?order_id=" + order + "&invoice_path=/invoices/" + order + ".pdf", null);
        // btn_retry appearing marks the app giving up on the report; no request was handed to
        // DownloadManager, as the zero count checks.
        StandIn.idleUntil(() -> pay.findViewById(R.id.btn_retry).getVisibility() == View.VISIBLE);
        assertEquals("Could not get your premium report.", ((TextView) pay.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("Payment for order #" + order + " has not been received yet", snackbar(pay));
        assertEquals(0, shadowOf((DownloadManager) pay.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void wrongOtpIsRefused() {
        String email = "nisha" + System.nanoTime() + "@example.com";
        // as the details dialog leaves a new user before premium registration
        GlobalMethods.saveToPrefs("user_status", "0", GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_name", "Nisha Rao", GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_email", email, GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_phone", "9812300000", GlobalMethods.STRING);
        // from_user_info opens registration directly with the details saved in preferences above,
        // as the details dialog would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumRegistrationActivity.class).putExtra("from_user_info", true);
        PremiumRegistrationActivity reg = Robolectric.buildActivity(PremiumRegistrationActivity.class, intent).setup().get();
        text(reg, R.id.et_pwd, "nisha123");
        text(reg, R.id.et_pwd_confirm, "nisha123");
        text(reg, R.id.et_address, "3 Park Street");
        text(reg, R.id.et_pincode, "110001");
        StandIn.idleUntil(() -> ((TextView) reg.findViewById(R.id.et_city)).length() > 0);
        reg.findViewById(R.id.btn_next).performClick();
        StandIn.idleUntil(() -> reg.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
        String otp = StandIn.server().otpFor(email);

        // Three digits fail the length check: the error is shown on the OTP field itself.
        text(reg, R.id.et_otp, "123");
        reg.findViewById(R.id.btn_done_otp).performClick();
        assertEquals("Please enter the 6-digit OTP", ((TextInputLayout) reg.findViewById(R.id.tl_otp)).getError().toString());
        // A six-digit code that is certain to differ from the real one: (otp + 1) mod 1000000,
        // zero-padded, so "004120" gives "004121" and "999999" gives "000000".
        text(reg, R.id.et_otp, String.format("%06d", (Integer.parseInt(otp) + 1) % 1000000));
        reg.findViewById(R.id.btn_done_otp).performClick();
        assertEquals("Invalid OTP, please try again", snackbar(reg));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.ll_otp).getVisibility());
        // The failed attempt leaves user_status at "0" and stores no obv_token.
        assertEquals("0", GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING));
        assertNull(GlobalMethods.getFromPrefs("obv_token", GlobalMethods.STRING));

        // the code can be sent again each time the timer ends
        View resend = reg.findViewById(R.id.btn_resend_otp);
        for (int i = 0; i < 2; i++) {
            // idleFor moves the main looper's clock on 11 s so the resend timer runs out; running
            // the loop twice shows the timer starts again after each resend, the button hiding
            // until it ends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertTrue(resend.getVisibility() == View.VISIBLE && resend.isEnabled());
            resend.performClick();
            StandIn.idleUntil(() -> resend.getVisibility() != View.VISIBLE);
        }
    }

    @Test
    public void expiredTokenForcesSignInAgain() {
        // signed in once, but the server no longer knows the token
        GlobalMethods.saveToPrefs("user_status", "2", GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_email", "asha@example.com", GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("obv_token", "expired0token", GlobalMethods.STRING);
        // A stored token makes FileViewActivity ask the server with it; the rejected token brings
        // up the password dialog instead of the list.
        FileViewActivity files = Robolectric.buildActivity(FileViewActivity.class).setup().get();
        Dialog login = waitForDialog(d -> d.findViewById(R.id.et_pwd) != null);
        ListView list = files.findViewById(R.id.lv_files);
        // No rows are listed before the new sign-in.
        assertNull(row(list, "1001"));
        text(login, R.id.et_pwd, "asha1234");
        login.findViewById(R.id.btn_done).performClick();
        StandIn.idleUntil(() -> row(list, "1001") != null);
        // Signing in stores a new token in place of the rejected one.
        assertFalse("expired0token".equals(GlobalMethods.getFromPrefs("obv_token", GlobalMethods.STRING)));
    }

    @Test
    public void profileIsCompletedBeforePaymentWithStateAndCityInPlace() {
        // a premium report asked for from a report (as FileViewActivity.proceedToPremiumReg does), signed in with Facebook
        OBVDataModel data = new OBVDataModel();
        data.setCategory_id("2");
        data.setMake("Bajaj");
        data.setModel("Pulsar 150");
        data.setYear("2018");
        data.setTrim("Twin Disc");
        data.setKms_driven("30000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumRegistrationActivity.class)
                .putExtra("data", data).putExtra("report_info", new ArrayList<ReportInfoModel>()).putExtra("chainedAction", 4);
        PremiumRegistrationActivity reg = Robolectric.buildActivity(PremiumRegistrationActivity.class, intent).setup().get();
        // The name line joins make, model, trim and year in that order.
        assertEquals("Bajaj Pulsar 150 Twin Disc 2018", ((TextView) reg.findViewById(R.id.tv_name_car)).getText().toString());
        reg.findViewById(R.id.btn_next).performClick();
        // btn_next without a signed-in user shows the login panel.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.ll_login).getVisibility());
        String email = "kiran" + System.nanoTime() + "@example.com";
        try {
            // The account given here is what the Facebook sign-in below returns; the finally block
            // clears it whether or not the wait succeeds.
            LoginManager.setTestAccount("fb-token", new JSONObject().put("id", "77").put("first_name", "Kiran").put("last_name", "Das").put("email", email));
            reg.findViewById(R.id.rl_fb).performClick();
            // the new account has no address yet: the update page comes before payment
            StandIn.idleUntil(() -> reg.findViewById(R.id.ll_reg).getVisibility() == View.VISIBLE);
        } catch (JSONException e) {
            // JSONObject.put declares JSONException, which is turned into a test failure.
            throw new AssertionError(e);
        } finally {
            LoginManager.setTestAccount(null, null);
        }
        // A Facebook account has no password fields to fill.
        assertEquals(View.GONE, reg.findViewById(R.id.ll_pwd).getVisibility());
        assertEquals(email, ((TextView) reg.findViewById(R.id.et_email)).getText().toString());
        text(reg, R.id.et_phone, "9812311111");
        text(reg, R.id.et_address, "9 Janpath");
        text(reg, R.id.et_pincode, "110001");
        StandIn.idleUntil(() -> ((TextView) reg.findViewById(R.id.et_city)).length() > 0);
        reg.findViewById(R.id.btn_next).performClick();
        Intent next = waitForStart(reg);
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        // The state and city looked up from the pincode are saved in preferences by the time
        // payment starts.
        assertEquals("Delhi", GlobalMethods.getFromPrefs("user_state", GlobalMethods.STRING));
        assertEquals("New Delhi", GlobalMethods.getFromPrefs("user_city", GlobalMethods.STRING));
    }

    // ---- helpers

    private static OBVResultActivity usedResult() {
        // Builds a used-vehicle valuation request, fetches it with the app's own request handler,
        // and opens OBVResultActivity with the same map and answer as extras.
        OBVDataModel in = new OBVDataModel();
        in.setCategory_id("1");
        in.setMake("Hyundai");
        in.setModel("Creta");
        in.setYear("2019");
        in.setTrim("SX");
        in.setKms_driven("42000");
        in.setCustomer_type("individual");
        in.setTransaction_type("s");
        in.setCity("New Delhi");
        HashMap<String, String> map = in.convertOBVDataToMap();
        // A one-element array lets the anonymous callback hand its result out, as locals captured
        // by it must stay effectively final.
        OBVDataModel[] out = new OBVDataModel[1];
        APIRequestHandler.getInstance().getOBVForAll(map, "used", new Callback<OBVResponse>() {
            @Override
            public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                out[0] = response.body().getData();
            }

            @Override
            public void onFailure(Call<OBVResponse> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        // The callback runs asynchronously, so the test waits until it has stored the answer.
        StandIn.idleUntil(() -> out[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OBVResultActivity.class);
        intent.putExtra("input_map", map);
        intent.putExtra("data", out[0]);
        intent.putExtra("is_offline", false);
        intent.putExtra("input_type", 0);
        return Robolectric.buildActivity(OBVResultActivity.class, intent).setup().get();
    }

    private static <T extends Activity> T drawer(BaseActivity from, int title, Class<T> screen) {
        // Clicks the drawer entry whose position getMenuItemPosFromId gives for the title, then
        // builds the screen that click started and checks its class.
        from.menuListView.performItemClick(null, from.getMenuItemPosFromId(title), 0);
        Intent next = waitForStart(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The list row showing this order id, or null. */
    private static View row(ListView list, String order) {
        // Rows are built fresh by the adapter for each position; clicks on a returned row reach
        // the listeners the adapter set on it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (order.equals(((TextView) row.findViewById(R.id.order_id)).getText().toString())) return row;
        }
        return null;
    }

    private static String alertText() {
        // Waits for the latest showing dialog that has an alert_text view and returns its text.
        return ((TextView) waitForDialog(d -> d.findViewById(R.id.alert_text) != null).findViewById(R.id.alert_text)).getText().toString();
    }

    /** The text of the snackbar the screen shows; the clock runs on meanwhile, so an earlier snackbar can go first. */
    private static String snackbar(Activity activity) {
        // bounded by real time: the stand-in's answer comes on another thread
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            View v = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            if (v != null) return ((TextView) v).getText().toString();
            // Each round moves the looper's clock on 100 ms so delayed work, such as a snackbar
            // being shown, can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives the other thread time to deliver its answer.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // After 10 real seconds with no snackbar, null is returned and the caller's assertEquals
        // fails.
        return null;
    }

    /** Fills in and sends the user-details dialog the app shows. */
    private static void giveDetails(String name, String email, String phone) {
        // Waits for the details dialog, fills name, email and phone, and submits it.
        Dialog details = waitForDialog(d -> d.findViewById(R.id.et_name) != null);
        text(details, R.id.et_name, name);
        text(details, R.id.et_email, email);
        text(details, R.id.et_phone, phone);
        details.findViewById(R.id.btn_done).performClick();
    }

    private static void text(Object root, int id, String value) {
        // root must be a Dialog or an Activity; anything else fails the cast.
        View v = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((Activity) root).findViewById(id);
        ((EditText) v).setText(value);
    }

    private static Dialog waitForDialog(Predicate<Dialog> which) {
        // Only the latest dialog is checked, so a matching dialog covered by a newer one is never
        // found.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && which.test(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    private static Intent waitForStart(Activity from) {
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent that getNextStartedActivity consumed,
        // since the call cannot be repeated to read it again.
        StandIn.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** What the WebView does with a page load: tells the app's client, fetches the page, follows a redirect. */
    private static String load(WebView web, String url, byte[] form) throws Exception {
        // onPageStarted is called first, as a WebView would before loading.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed automatically, so each Location can be offered to the app's
        // client first.
        c.setInstanceFollowRedirects(false);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(form);
            }
        }
        // Reading a header field sends the request and waits for the response.
        String to = c.getHeaderField("Location");
        StandIn.idleUntil(() -> true);
        // If the client takes over the redirect, null is returned; otherwise the target is loaded
        // as a plain GET, recursively.
        if (to != null) return client.shouldOverrideUrlLoading(web, to) ? null : load(web, to, null);
        try (InputStream i = c.getInputStream()) {
            // The page body is read as UTF-8.
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the system's DownloadManager does with the app's last request: fetches it, stores it, broadcasts. */
    private static byte[] deliverDownload(Activity activity) throws Exception {
        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // The app keeps the id of its download in default preferences under DOWNLOAD_ID; 0 is read
        // while none is stored.
        LongSupplier id = () -> PreferenceManager.getDefaultSharedPreferences(activity).getLong("DOWNLOAD_ID", 0);
        StandIn.idleUntil(() -> manager.getRequest(id.getAsLong()) != null);
        ShadowDownloadManager.ShadowRequest r = shadowOf(manager.getRequest(id.getAsLong()));
        byte[] body;
        try (InputStream i = new URL(r.getUri().toString()).openStream()) {
            body = i.readAllBytes();
        }
        // The body is written to the destination the app asked for, creating missing parent
        // folders.
        File file = new File(r.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(file)) {
            o.write(body);
        }
        // Size, progress and status are set before the broadcast, so the app finds the request
        // finished when it queries it.
        r.setTotalSize(body.length);
        r.setBytesSoFar(body.length);
        r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id.getAsLong()));
        return body;
    }
}
