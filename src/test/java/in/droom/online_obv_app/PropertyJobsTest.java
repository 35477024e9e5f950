/*
 * Checks the property and job valuation flows under Robolectric: each test opens a form from the
 * home drawer, picks spinner options whose lists come from the server, presses Check and inspects
 * the result screen or the alert that stops it. Helpers wait through StandIn.idleUntil for spinner
 * lists, alerts and started intents, and build each started activity from its intent by hand.
 * Expected prices are recomputed from the factors the server uses: band applies the condition
 * factor, a 3.5% spread each way and round's step sizes, and formats through
 * GlobalMethods.convertValueToRs as on screen.
 */
package in.droom.online_obv_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.jobs.view.OBVJobsActivity;
import in.droom.online_obv_app.jobs.view.OBVJobsResultActivity;
import in.droom.online_obv_app.real_estate.view.OBVRealEstateActivity;
import in.droom.online_obv_app.real_estate.view.OBVRealEstateResultActivity;
import in.droom.online_obv_app.util.GlobalMethods;

@RunWith(RobolectricTestRunner.class)
public class PropertyJobsTest {

    /** Spinners select as on a device (the selection callback comes from layout, only on a change). */
    @Before
    public void realSpinners() {
        // The property is read by Robolectric when a spinner selects, so it is set before each
        // test and cleared after, leaving other test classes on the default behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Drawer → property form → Check → result: bands the stand-in computed, another location, report, call, check another. */
    @Test
    public void propertyValuation() {
        Activity form = fromDrawer(R.string.obv_for_real_estate, OBVRealEstateActivity.class);
        fillProperty(form, "Semi Furnished", "1200");
        click(form.findViewById(R.id.btn_buy));
        click(form.findViewById(R.id.rb_individual));
        click(form.findViewById(R.id.btn_next));
        Intent next = nextStarted(form);
        assertEquals(OBVRealEstateResultActivity.class.getName(), next.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(OBVRealEstateResultActivity.class, next).setup().get();
        // size * rate(Apartment) * Saket * age(1-5) * furnishing(semi) * bought from an individual
        double g = 1200 * 6500 * 1.7 * 0.95 * 1.05 * 1.02;
        assertEquals(band(g, 0.96), text(result, R.id.tv_obv_result_price));
        // tap, not click: the condition selector reacts to touch events on its inner box.
        tap(result.findViewById(R.id.selector_excellent_rsr));
        assertEquals(band(g, 1.14), text(result, R.id.tv_obv_result_price));
        assertEquals("OBV price of Apartment in New Delhi Saket in Excellent condition", text(result, R.id.tv_obv_real_estate_result));

        pick(result.findViewById(R.id.spinner_real_estate_result), "Dwarka");
        // Changing the location re-values asynchronously; the expected price is g with the 1.7
        // location factor taken out.
        StandIn.idleUntil(() -> band(g / 1.7, 0.96).equals(text(result, R.id.tv_obv_result_price)));
        assertTrue(text(result, R.id.tv_residential_apartment_location).endsWith("Dwarka"));

        reportAndCall(result, R.id.quick_download_real_estate_result);
        click(result.findViewById(R.id.quick_check_another_property));
        assertEquals(OBVRealEstateActivity.class.getName(), nextStarted(result).getComponent().getClassName());
    }

    /** Drawer → jobs form → Check → result: salary bands, gauge, re-valuing at another location, report, call, check another. */
    @Test
    public void jobSalaryValuation() {
        Activity form = fromDrawer(R.string.obv_for_jobs, OBVJobsActivity.class);
        fillJob(form, "Tier 2");
        click(form.findViewById(R.id.btn_next));
        Intent next = nextStarted(form);
        assertEquals(OBVJobsResultActivity.class.getName(), next.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(OBVJobsResultActivity.class, next).setup().get();
        // profile base * experience(3-5) * Pune * post graduate * tier 2
        double g = 550000 * 1.8 * 1.05 * 1.2 * 1.1;
        assertEquals(band(g, 0.96), text(result, R.id.tv_obv_result_price));
        assertEquals("3-5 Years", text(result, R.id.tv_experience));
        tap(result.findViewById(R.id.selector_fair_rsr));
        assertEquals(band(g, 0.86), text(result, R.id.tv_obv_result_price));
        assertEquals(View.VISIBLE, result.findViewById(R.id.img_obv_needle_rsr).getVisibility());
        assertTrue(texts(result.findViewById(R.id.did_you_know)).size() > 0);

        pick(result.findViewById(R.id.spinner_job_result), "Kolkata");
        // The expected salary swaps the 1.05 location factor for 0.9.
        StandIn.idleUntil(() -> band(g / 1.05 * 0.9, 0.96).equals(text(result, R.id.tv_obv_result_price)));

        reportAndCall(result, R.id.quick_download_jobs_result);
        click(result.findViewById(R.id.quick_check_another_jobs));
        assertEquals(OBVJobsActivity.class.getName(), nextStarted(result).getComponent().getClassName());
    }

    /** A field left unset, or a size above the cap (even one too long for an int), stops Check with its message and no request. */
    @Test
    public void checkNeedsEveryField() {
        Activity property = fromDrawer(R.string.obv_for_real_estate, OBVRealEstateActivity.class);
        // With no furnishing picked, Check stops on that field even though the size is filled.
        fillProperty(property, null, "1200");
        click(property.findViewById(R.id.btn_next));
        assertEquals("Please select Furnishing Type", alert());
        // 99999999999 does not fit an int and must still give the cap message.
        fillProperty(property, "Semi Furnished", "99999999999");
        click(property.findViewById(R.id.btn_next));
        assertEquals("Property size should be lesser than 20,000 sqft", alert());
        // None of the refused Checks started a screen.
        assertNull(shadowOf(property).getNextStartedActivity());

        Activity jobs = fromDrawer(R.string.obv_for_jobs, OBVJobsActivity.class);
        fillJob(jobs, null);
        click(jobs.findViewById(R.id.btn_next));
        assertEquals("Please select College Tier", alert());
        assertNull(shadowOf(jobs).getNextStartedActivity());
    }

    /** Reset puts every field of both forms back to its placeholder, so Check asks for the first one again. */
    @Test
    public void resetClearsForms() {
        Activity property = fromDrawer(R.string.obv_for_real_estate, OBVRealEstateActivity.class);
        fillProperty(property, "Semi Furnished", "1200");
        click(property.findViewById(R.id.btn_reset));
        // Position 0 is where reset leaves each spinner, and the size field is emptied.
        assertEquals(0, ((LabelledSpinner) property.findViewById(R.id.spinner_location_area)).getSpinner().getSelectedItemPosition());
        assertEquals("", text(property, R.id.editText));
        click(property.findViewById(R.id.btn_next));
        assertEquals("Please select Category", alert());

        Activity jobs = fromDrawer(R.string.obv_for_jobs, OBVJobsActivity.class);
        fillJob(jobs, "Tier 2");
        click(jobs.findViewById(R.id.btn_reset));
        assertEquals(0, ((LabelledSpinner) jobs.findViewById(R.id.spinner_job_college_tier)).getSpinner().getSelectedItemPosition());
        click(jobs.findViewById(R.id.btn_next));
        assertEquals("Please select Category", alert());
    }

    /** The stand-in refuses a size of 0 (the form only caps it): its message is shown and the form stays. */
    @Test
    public void failedAnswerIsShown() {
        Activity form = fromDrawer(R.string.obv_for_real_estate, OBVRealEstateActivity.class);
        // 0 passes the form's own check, which tests only the upper cap, so the server's refusal
        // is what shows.
        fillProperty(form, "Semi Furnished", "0");
        click(form.findViewById(R.id.btn_next));
        assertEquals("Property size must be between 1 and 20000 sq ft", alert());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers

    private static Activity fromDrawer(int title, Class<? extends Activity> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.base_menu_list);
        int pos = home.getMenuItemPosFromId(title);
        // A negative position means the title is not in the menu list yet; clicking calc_obv
        // first, then looking again, brings it in.
        if (pos < 0) {
            click(menu, home.getMenuItemPosFromId(R.string.calc_obv));
            pos = home.getMenuItemPosFromId(title);
        }
        click(menu, pos);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(ListView list, int pos) {
        // populateItems creates the list's child views so getChildAt(pos) returns a view; the
        // position is also passed as the row id.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(pos), pos, pos);
    }

    private static void fillProperty(Activity form, String furnishing, String size) {
        pick(form.findViewById(R.id.spinner_category), "Residential");
        pick(form.findViewById(R.id.spinner_property_type), "Apartment");
        pick(form.findViewById(R.id.spinner_city), "New Delhi");
        pick(form.findViewById(R.id.spinner_location_area), "Saket");
        pick(form.findViewById(R.id.spinner_age_of_property), "1-5 Years");
        // A null furnishing leaves that spinner unset, which checkNeedsEveryField relies on.
        if (furnishing != null) pick(form.findViewById(R.id.spinner_furnishing_type), furnishing);
        ((TextView) form.findViewById(R.id.editText)).setText(size);
    }

    private static void fillJob(Activity form, String tier) {
        pick(form.findViewById(R.id.spinner_job_category), "IT & Software");
        pick(form.findViewById(R.id.spinner_profile_type), "Software Engineer");
        pick(form.findViewById(R.id.spinner_job_experience), "3-5 Years");
        pick(form.findViewById(R.id.spinner_job_location), "Pune");
        pick(form.findViewById(R.id.spinner_job_education_level), "Post Graduate");
        if (tier != null) pick(form.findViewById(R.id.spinner_job_college_tier), tier);
    }

    /** Download (user details given, storage allowed): the stand-in's report opens; then the call button dials. */
    private static void reportAndCall(Activity result, int download) {
        // user_status "0" means details are given, so download goes straight to the report rather
        // than the details dialog.
        GlobalMethods.saveToPrefs("user_status", "0", GlobalMethods.STRING);
        click(result.findViewById(download));
        Intent view = nextStarted(result);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith(StandIn.server().url() + "/reports/"));
        // CALL_PHONE is granted first so the call button does not stop at a permission request;
        // the intent expected is still ACTION_DIAL.
        shadowOf(result.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(result.findViewById(R.id.btn_da_phone));
        Intent dial = nextStarted(result);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().startsWith("tel:"));
    }

    /** Waits until the spinner offers the text (lists come from the stand-in), then selects it. */
    private static void pick(View view, String option) {
        AdapterView<?> spinner = view instanceof LabelledSpinner ? ((LabelledSpinner) view).getSpinner() : (AdapterView<?>) view;
        int[] at = {-1};
        // Waits because spinner lists load from the server; the array carries the found index out
        // of the lambda.
        StandIn.idleUntil(() -> (at[0] = indexOf(spinner, option)) >= 0);
        spinner.setSelection(at[0]);
        StandIn.idleUntil(() -> true);
    }

    private static int indexOf(AdapterView<?> spinner, String option) {
        SpinnerAdapter adapter = (SpinnerAdapter) spinner.getAdapter();
        // Each item view is searched for any TextView holding the option, since custom item
        // layouts may nest the text; a null adapter counts as no match.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (texts(adapter.getView(i, null, (ViewGroup) spinner)).contains(option)) return i;
        return -1;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Depth-first: a view's own text, then each child's in order.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static void click(View view) {
        view.performClick();
        StandIn.idleUntil(() -> true);
    }

    /** A finger on a condition selector: its inner box takes the touch. */
    private static void tap(View selector) {
        // The touch goes to the selector's first child as down then up at (1,1).
        View box = ((ViewGroup) selector).getChildAt(0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            box.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        StandIn.idleUntil(() -> true);
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = {null};
        StandIn.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Text of the alert the app shows, once it is shown. */
    private static String alert() {
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_text) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_text)).getText().toString();
    }

    /** The stand-in's band around g (mid factor m, ±3.5%, rounded to its steps) as the result screen shows it. */
    private static String band(double g, double m) {
        // Both ends are rounded then cast to int for convertValueToRs, and the trailing * is part
        // of the text shown.
        return GlobalMethods.convertValueToRs((int) round(g * m * 0.965)) + " - " + GlobalMethods.convertValueToRs((int) round(g * m * 1.035)) + "*";
    }

    private static long round(double v) {
        // Steps grow with size: 1000 from a million up, 100 from ten thousand, 10 below; 54,321
        // becomes 54,300 and 9,876 becomes 9,880.
        long step = v >= 1e6 ? 1000 : v >= 1e4 ? 100 : 10;
        return Math.round(v / step) * step;
    }
}
