/*
 * Drives the help, tutorial, feedback, push, rating, update and sharing flows from a real
 * HomeActivity start. Each screen is reached as a user would: a drawer click or button press, then
 * open() builds the activity that was started. Server calls are checked through StandIn.server()'s
 * record of received parameters, and the code waits on StandIn.idleUntil conditions rather than
 * fixed delays. Static fields such as HomeActivity.homeBlockArrayList and AppConstants flags
 * outlive a test, so helpers wait for home loads to finish and the update test resets what it
 * changes.
 */
package in.droom.online_obv_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import in.droom.online_obv_app.fragments.obv.UsedOBVHomeFragment;
import in.droom.online_obv_app.models.HomeBlockModel;
import com.google.firebase.messaging.FirebaseMessaging;
import org.robolectric.RuntimeEnvironment;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.nps.view.NetPromoterScoreDialog;
import in.droom.online_obv_app.push.PushMessagingService;
import stubserver.ApiServer;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import in.droom.online_obv_app.activity.FeedbackActivity;
import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.TutorialActivity;
import in.droom.online_obv_app.activity.WebViewActivity;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.LabelledDropdown;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;

/** Help pages, tutorial, testimonials, feedback, push, rating dialog, app update and sharing, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HelpPushTest {

    @Test
    public void helpPagesFromTheDrawerShowTheStaticData() throws Exception {
        // Expected texts come from the same asset JSON that the app bundles, so the assertions
        // follow that data instead of fixed strings.
        JsonObject data = staticData();
        HomeActivity home = startHome();
        // About is clicked first; the page labels below are then looked up among the drawer's rows
        // after that click.
        drawer(home, "About");
        // Each pair holds a drawer label prefix and the key of that page's list in the static
        // data.
        String[][] lists = {{"What is OBV", "what_is_obv"}, {"Glossary", "glossary"}, {"Determine", "determine_condition"},
                {"Methodology", "methodology"}, {"FAQs", "faq"}};
        for (String[] page : lists) {
            drawer(home, page[0]);
            Activity shown = open(home);
            List<String> texts = texts(shown.getWindow().getDecorView());
            for (JsonElement item : data.getAsJsonObject(page[1]).getAsJsonArray("data")) {
                // An item is either a plain string or an object with a title. Tags are stripped,
                // so an item "<b>Fuel</b> type" is expected as "Fuel type".
                String text = (item.isJsonPrimitive() ? item.getAsString() : item.getAsJsonObject().get("title").getAsString()).replaceAll("<[^>]+>", "");
                // The check uses contains, because a shown text may hold more than the item
                // itself.
                assertTrue(page[0] + " shows " + text + ": " + texts, texts.stream().anyMatch(t -> t.contains(text)));
            }
        }
        // The Why OBV url is read from the static data; the other two are bundled asset pages.
        String[][] webPages = {{"Why OBV", data.getAsJsonObject("why_obv").get("url").getAsString()},
                {"Privacy", "file:///android_asset/html/privacy_policy.html"}, {"Terms", "file:///android_asset/html/terms_of_use.html"}};
        for (String[] page : webPages) {
            drawer(home, page[0]);
            Activity shown = open(home);
            // The Why OBV screen uses its own WebView id; the other pages share R.id.webview.
            WebView web = shown.findViewById(page[0].equals("Why OBV") ? R.id.webview_why_obv : R.id.webview);
            assertEquals(page[1], shadowOf(web).getLastLoadedUrl());
            // The prefix replace turns the url into an asset path. Reading one byte checks that
            // the page file exists and is not empty.
            assertTrue(shown.getAssets().open(page[1].replace("file:///android_asset/", "")).read() > 0);
        }
        drawer(home, "How it works");
        List<String> steps = texts(open(home).getWindow().getDecorView());
        // Unlike the lists above, each step title must equal a shown text exactly.
        for (JsonElement step : data.getAsJsonObject("how_it_works").getAsJsonArray("data"))
            assertTrue(steps.contains(step.getAsJsonObject().get("title").getAsString()));
    }

    @Test
    public void sampleReportAndTheTutorialModes() throws Exception {
        HomeActivity home = startHome();
        drawer(home, "About");
        drawer(home, "OBV Pricing");
        Activity report = open(home);
        report.findViewById(R.id.btn_view_sample_report).performClick();
        TutorialActivity premium = (TutorialActivity) open(report);
        // The premium tutorial shows 11 pages and, at its end, only finishes without starting
        // another screen.
        assertEquals(11, swipeThrough(premium));
        assertNull(shadowOf(premium).getNextStartedActivity());

        Intent basic = new Intent(home, TutorialActivity.class).putExtra("mode", TutorialActivity.BASIC_REPORT);
        // Basic mode is a single page: its first continue press closes it.
        assertEquals(1, swipeThrough(Robolectric.buildActivity(TutorialActivity.class, basic).setup().get()));
    }

    /** A start shows the six-page intro, back to Home at its end, until it is left with "don't show again" ticked. */
    @Test
    public void startShowsTheIntroUntilItIsSwitchedOff() throws Exception {
        // With tutorial_disabled false, a start opens the intro.
        GlobalMethods.saveToPrefs("tutorial_disabled", false, GlobalMethods.BOOLEAN);     // a new user
        // The first pass leaves the box unticked, so the second start shows the intro again. The
        // second pass ticks it, so the third start, below, shows nothing.
        for (boolean skip : new boolean[]{false, true}) {
            HomeActivity start = Robolectric.buildActivity(HomeActivity.class).setup().get();
            homeBlocksLoaded();
            TutorialActivity intro = (TutorialActivity) open(start);
            ((CheckBox) intro.findViewById(R.id.cb_skip_intro)).setChecked(skip);
            assertEquals(6, swipeThrough(intro));
            Intent home = shadowOf(intro).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            // The flags must match exactly, so any extra flag fails this.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        }
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        homeBlocksLoaded();
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    /** Presses continue until the tutorial closes; returns the pages it showed. */
    private static int swipeThrough(TutorialActivity tutorial) {
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        int pages = 1;
        while (!tutorial.isFinishing()) {
            int before = pager.getCurrentItem();
            tutorial.findViewById(R.id.btn_continue).performClick();
            frame(pager);
            if (pager.getCurrentItem() != before) pages++;
            assertTrue("tutorial never ends", pages <= 12);
        }
        return pages;
    }

    /** Lets a pager's page change animation run to its end, as the display's frames would. */
    private static void frame(ViewPager pager) {
        // One second of main-looper time runs the page animation's frames. computeScroll then
        // applies the scroller's final position so getCurrentItem is settled. The last call runs
        // any work that is still queued.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        StandIn.idleUntil(() -> true);
    }

    @Test
    public void testimonialsShowTheVideosAndReviewsOfTheStaticData() throws Exception {
        JsonObject testimonials = staticData().getAsJsonObject("testimonials");
        HomeActivity home = startHome();
        drawer(home, "Testimonials");
        Activity shown = open(home);
        List<String> texts = texts(shown.getWindow().getDecorView());
        for (JsonElement video : testimonials.getAsJsonObject("videos").getAsJsonArray("data"))
            assertTrue(texts.contains(video.getAsJsonObject().get("title").getAsString()));
        for (JsonElement category : testimonials.getAsJsonArray("reviews")) {
            assertTrue(texts.contains(category.getAsJsonObject().get("category").getAsString()));
            for (JsonElement review : category.getAsJsonObject().getAsJsonArray("data"))
                assertTrue(texts.contains(review.getAsJsonObject().get("content").getAsString()));
        }
    }

    @Test
    public void feedbackIsSentThenThankYouThenHome() throws Exception {
        HomeActivity home = startHome();
        drawer(home, "Feedback");
        FeedbackActivity feedback = (FeedbackActivity) open(home);
        ((EditText) feedback.findViewById(R.id.et_name)).setText("Asha Rao");
        ((EditText) feedback.findViewById(R.id.et_email)).setText("asha@mail.example");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("9876543210");
        ((RatingBar) feedback.findViewById(R.id.rating_bar)).setRating(4);
        LabelledDropdown reason = feedback.findViewById(R.id.spinner_feedback_for);
        reason.getTextView().performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // Position 1 picks the second reason in the dialog's list. The sent feedback field is that
        // reason and the comment joined with " / ".
        choices.performItemClick(null, 1, 1);
        ((EditText) feedback.findViewById(R.id.et_comments)).setText("Close to what I was offered");
        // The call count is taken before the press, so calls from earlier tests in the same server
        // do not count.
        int before = StandIn.server().received("/feedback").size();
        feedback.findViewById(R.id.btn_submit).performClick();
        // "eedback" matches the alert whether its text has "Feedback" or "feedback".
        StandIn.idleUntil(() -> alertText() != null && alertText().contains("eedback"));
        Map<String, String> sent = last("/feedback");
        assertEquals(before + 1, StandIn.server().received("/feedback").size());
        assertEquals("Price Not Accurate / Close to what I was offered", sent.get("feedback"));
        // The rating bar's float value is sent as it prints, so 4 goes out as "4.0".
        assertEquals("4.0", sent.get("rating"));
        assertEquals("9876543210", sent.get("contactno"));
        // Pressing OK on the thank-you alert leads back to Home.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        StandIn.idleUntil(() -> true);
        assertEquals(HomeActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushTokenMessageAndItsClickReport() throws Exception {
        ApiServer server = StandIn.server();
        HomeActivity home = startHome();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The wait ends only when a /sdpn call carries this exact token as device_id.
        StandIn.idleUntil(() -> server.received("/sdpn").stream().anyMatch(p -> token.equals(p.get("device_id"))));
        assertEquals("AndroidOS", last("/sdpn").get("os"));

        String page = server.url() + "/offers/diwali";
        // With no image the notification uses BigTextStyle. The second message carries an image
        // url on the server, which yields BigPictureStyle with the picture loaded into its extras.
        Notification first = push("101", page, "Diwali offers", null);
        Notification second = push("102", page, "More offers", server.url() + "/push/offers.png");
        assertEquals("Diwali offers", shadowOf(first).getContentTitle());
        assertEquals(Notification.BigTextStyle.class.getName(), first.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(Notification.BigPictureStyle.class.getName(), second.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(second.extras.get(Notification.EXTRA_PICTURE));
        // The content intent's saved intent is what a tap would start; it carries the message's
        // row id.
        Intent opened = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals("101", opened.getStringExtra("NOTIFICATION_ROW_ID"));
        assertEquals("102", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("NOTIFICATION_ROW_ID"));

        // Home built from that intent opens the deep link in WebViewActivity and reports the click
        // for row 101.
        HomeActivity fromPush = Robolectric.buildActivity(HomeActivity.class, opened).setup().get();
        Activity web = open(fromPush);
        assertTrue(web instanceof WebViewActivity);
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Diwali offers", web.getTitle().toString());
        StandIn.idleUntil(() -> !server.received("/notification/report").isEmpty());
        // Home's block load is awaited so its answer does not arrive during a later test.
        homeBlocksLoaded();
        assertEquals("101", last("/notification/report").get("rowId"));
        assertEquals("click", last("/notification/report").get("userAction"));
    }

    /** Delivers a push message as the messaging service would and returns the notification it posted. */
    private static Notification push(String rowId, String deeplink, String title, String image) {
        // The intent uses the messaging event action and carries the message fields as extras.
        // startCommand hands it to the service as a delivery.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("rowId", rowId).putExtra("title", title)
                .putExtra("summary", "Prices for " + title).putExtra("reportUrl", StandIn.server().url() + "/notification/report");
        if (deeplink != null) message.putExtra("deeplink", deeplink);
        if (image != null) message.putExtra("image", image);
        Robolectric.buildService(PushMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertFalse("no notification", all.isEmpty());
        // The manager keeps notifications from earlier pushes, so the one wanted is picked by
        // title. If none matches, an AssertionError is thrown.
        return all.stream().filter(n -> title.equals(shadowOf(n).getContentTitle())).findFirst().orElseThrow(AssertionError::new);
    }

    @Test
    public void ratingDialogFromTheResultIsSentThenThanks() throws Exception {
        Intent resultIntent = resultFromHomeBlock();
        OBVResultActivity result = Robolectric.buildActivity(OBVResultActivity.class, resultIntent).setup().get();
        View button = result.findViewById(R.id.npsFeedbackBTN);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The dialog fragment is added after the click, so the test waits until it can be found by
        // its tag.
        StandIn.idleUntil(() -> nps(result) != null);
        View dialog = nps(result).getView();
        dialog.findViewById(R.id.rate9TV).performClick();
        ((RadioButton) dialog.findViewById(R.id.rb_dealer)).setChecked(true);
        StandIn.idleUntil(() -> true);
        // A score of 9 as a dealer leads to the "went well" question in the second step.
        assertEquals("Tell us what went well ?", ((TextView) dialog.findViewById(R.id.npsSecondStep).findViewById(R.id.textView)).getText().toString());
        RadioGroup options = dialog.findViewById(R.id.secondStepRG);
        ((RadioButton) options.getChildAt(2)).setChecked(true);
        dialog.findViewById(R.id.button2).performClick();
        StandIn.idleUntil(() -> dialog.findViewById(R.id.npsThankyouLayout).getVisibility() == View.VISIBLE);
        Map<String, String> sent = last("/feedback-rating");
        assertEquals("9", sent.get("rating"));
        assertEquals("dealer", sent.get("user_type"));
        assertEquals("OBV Price is Free", sent.get("answer"));
        // The model sent must be the one in the result screen's data.
        assertEquals(result.data.getModel(), sent.get("model"));
        assertTrue(texts(dialog).contains("Thank you for your feedback!"));
        // Three seconds after the thank-you view appears, the dialog is expected to be gone.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nps(result));
    }

    @Test
    public void appUpdateFromTheAppInfoAnswerOpensTheStore() {
        ApiServer server = StandIn.server();
        try {
            // Mode 1 is the forced update: the "no" button is hidden, and "yes" quits the app
            // after starting the store intent.
            server.appUpdate(1, "A new version is out");
            HomeActivity forced = startHome();
            StandIn.idleUntil(() -> alertText() != null && alertText().equals("A new version is out"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.no).getVisibility());
            quits(() -> dialog.findViewById(R.id.yes).performClick());
            assertEquals("market://details?id=in.droom.online_obv_app", shadowOf(forced).getNextStartedActivity().getDataString());

            server.appUpdate(2, "Update for new features");
            // The static flag set by the forced run is cleared, or the next home would keep
            // treating the update as required.
            AppConstants.APP_UPDATE_REQUIRED = 0;
            HomeActivity optional = startHome();
            StandIn.idleUntil(() -> alertText() != null && alertText().equals("Update for new features"));
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, offer.findViewById(R.id.no).getVisibility());
            // With activity checks on, Robolectric throws for an intent that no activity resolves.
            // Here the expected start is WebViewActivity carrying the store page as its url extra.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            quits(() -> offer.findViewById(R.id.yes).performClick());
            Intent page = shadowOf(optional).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://play.google.com/store/apps/details?id=in.droom.online_obv_app", page.getStringExtra("url"));
        } finally {
            server.appUpdate(0, "");
            AppConstants.APP_UPDATE_REQUIRED = 0;
        }
    }

    /** Runs a click after which the app quits (System.exit), stopping it there. */
    private static void quits(Runnable click) {
        // The replacement manager allows every permission except exit. System.exit then becomes a
        // SecurityException that is caught here, and the previous manager is restored in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            click.run();
            // An AssertionError is not a SecurityException, so a click that does not exit fails
            // the test here.
            throw new AssertionError("the app did not quit");
        } catch (SecurityException quit) {
            assertEquals("exit", quit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void shareTheAppAndCallSupport() throws Exception {
        Intent resultIntent = resultFromHomeBlock();
        HomeActivity home = startHome();
        drawer(home, "Share the app");
        // Sharing goes through a chooser, and the send intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.share_app_body) + " https://play.google.com/store/apps/details?id=in.droom.online_obv_app",
                send.getStringExtra(Intent.EXTRA_TEXT));

        OBVResultActivity result = Robolectric.buildActivity(OBVResultActivity.class, resultIntent).setup().get();
        result.findViewById(R.id.quick_refer_friend).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(result).getNextStartedActivity().getAction());
        // CALL_PHONE is granted first, so the phone button goes straight to a dial intent with the
        // support number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        result.findViewById(R.id.btn_da_phone).performClick();
        Intent dial = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100100", dial.getDataString());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void ratingDialogOpensByItselfOnEveryFifthResult() {
        Intent resultIntent = resultFromHomeBlock();
        // The counter starts at 4. The fourth result raises it to 5 and shows no dialog even after
        // 6 seconds. The fifth resets it to 1 and shows the dialog only after a delay: it is
        // absent at first and present 6 seconds later.
        GlobalMethods.saveToPrefs("nps_counter", 4, GlobalMethods.INTEGER);
        OBVResultActivity fourth = Robolectric.buildActivity(OBVResultActivity.class, resultIntent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(nps(fourth));
        assertEquals(5, GlobalMethods.getFromPrefs("nps_counter", GlobalMethods.INTEGER));

        OBVResultActivity fifth = Robolectric.buildActivity(OBVResultActivity.class, resultIntent).setup().get();
        assertEquals(1, GlobalMethods.getFromPrefs("nps_counter", GlobalMethods.INTEGER));
        assertNull(nps(fifth));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotNull(nps(fifth));
    }

    @Test
    public void feedbackWithAnEmptyFieldIsNotSent() throws Exception {
        HomeActivity home = startHome();
        drawer(home, "Feedback");
        FeedbackActivity feedback = (FeedbackActivity) open(home);
        ((EditText) feedback.findViewById(R.id.et_name)).setText("Asha Rao");
        ((EditText) feedback.findViewById(R.id.et_email)).setText("asha@mail.example");
        ((RatingBar) feedback.findViewById(R.id.rating_bar)).setRating(3);
        // The count before submitting lets the last assertion prove that neither press sent
        // anything.
        int before = StandIn.server().received("/feedback").size();
        feedback.findViewById(R.id.btn_submit).performClick();
        StandIn.idleUntil(() -> true);
        // With no reason chosen, submit shows the select-reason message.
        assertTrue(texts(feedback.getWindow().getDecorView()).contains(feedback.getString(R.string.feedback_select_reason)));
        ((LabelledDropdown) feedback.findViewById(R.id.spinner_feedback_for)).setSelection(3);
        feedback.findViewById(R.id.btn_submit).performClick();
        StandIn.idleUntil(() -> true);
        assertTrue(texts(feedback.getWindow().getDecorView()).contains(feedback.getString(R.string.feedback_select_comments)));
        assertEquals(before, StandIn.server().received("/feedback").size());
    }

    @Test
    public void pushWithoutADeepLinkOpensHomeAndIsStillReported() throws Exception {
        HomeActivity fromPush = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(push("201", null, "Weekly prices", null).contentIntent).getSavedIntent()).setup().get();
        // A push without a deep link still reports its click for row 201.
        StandIn.idleUntil(() -> StandIn.server().received("/notification/report").stream().anyMatch(p -> "201".equals(p.get("rowId"))));
        homeBlocksLoaded();
        Intent next = shadowOf(fromPush).getNextStartedActivity();
        // Home may start nothing at all or another screen, but never WebViewActivity.
        assertTrue(next == null || !next.getComponent().getClassName().equals(WebViewActivity.class.getName()));
    }

    /**
     * Values the first vehicle of the home screen's blocks, as a click on its card does (the card list itself is
     * RecentsSearchTest's); returns the result screen's intent.
     */
    private static Intent resultFromHomeBlock() {
        // Calls onBlockItemClicked directly with the first item of the first block, then waits
        // until Home starts the result screen. peek waits without taking the intent; get then
        // takes it.
        HomeActivity home = startHome();
        StandIn.idleUntil(() -> !HomeActivity.homeBlockArrayList.isEmpty());
        HomeBlockModel block = HomeActivity.homeBlockArrayList.get(0);
        for (Fragment tab : home.getSupportFragmentManager().getFragments())
            if (tab instanceof UsedOBVHomeFragment) ((UsedOBVHomeFragment) tab).onBlockItemClicked(block.getList().get(0), block.getItemType());
        StandIn.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private static DialogFragment nps(OBVResultActivity result) {
        // The dialog is looked up by its class name as the fragment tag; null means it is not
        // showing.
        return (DialogFragment) result.getSupportFragmentManager().findFragmentByTag(NetPromoterScoreDialog.class.getName());
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject staticData() throws Exception {
        // The path is relative to the working directory, so it resolves when tests run from the
        // module root.
        try (FileReader in = new FileReader("src/main/assets/static_data.json")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home is ready once the static data has arrived and the home blocks are loaded.
        StandIn.idleUntil(() -> AppConstants.staticDataEntity != null);
        homeBlocksLoaded();
        return home;
    }

    /** Waits for the home's last block answer, so that it does not reach the home after the test. */
    private static void homeBlocksLoaded() {
        // The RECENTLY_ADDED block is taken as the last of the home's block answers.
        StandIn.idleUntil(() -> HomeActivity.homeBlockArrayList.stream().anyMatch(b -> b.getItemType() == HomeActivity.RECENTLY_ADDED));
    }

    /** Builds the screen that the given one started last. */
    private static Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // The activity class comes from the started intent's component name, and setup runs the
        // full start lifecycle with that intent.
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        StandIn.idleUntil(() -> true);
        return next;
    }

    private static Map<String, String> last(String path) {
        List<Map<String, String>> calls = StandIn.server().received(path);
        assertFalse("no call to " + path, calls.isEmpty());
        // The latest call's parameters are returned; a path with no calls fails the assertion
        // above.
        return calls.get(calls.size() - 1);
    }

    private static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts; a dismissed or absent one gives null.
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.alert_text);
        return text == null ? null : text.getText().toString();
    }

    /** Clicks the drawer row whose label starts with the given text. */
    private static void drawer(BaseActivity activity, String label) {
        ListView list = activity.menuListView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh from the adapter, so its label can be read even when the
            // row is not on screen.
            View row = list.getAdapter().getView(i, null, list);
            // The first row whose label starts with the given text wins, so the order of rows
            // decides between labels that share a prefix.
            if (((TextView) row.findViewById(R.id.base_nav_title)).getText().toString().startsWith(label)) {
                list.performItemClick(row, i, i);
                StandIn.idleUntil(() -> true);
                return;
            }
        }
        // Reaching here means no drawer row matched the label.
        throw new AssertionError("no drawer entry " + label);
    }

    /** The texts a screen shows, list rows included. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            // Every adapter row is built and walked, not only the rows on screen. Because of the
            // else-if chain, an AdapterView's attached children are not walked again.
            for (int i = 0; i < adapter.getCount(); i++) out.addAll(texts(adapter.getView(i, null, (ViewGroup) view)));
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each item is bound into a new holder with a throwaway FrameLayout as parent, so
                // all items are read whatever the RecyclerView's scroll position.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(view.getContext()), adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.addAll(texts(holder.itemView));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
