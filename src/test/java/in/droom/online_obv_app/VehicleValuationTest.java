/*
 * Drives the home screen's five valuation tabs as a user would, through Robolectric, against the
 * StandIn server, and then checks the form and result rules those flows rely on. Each test builds
 * HomeActivity through home(), selects a tab with tab(), fills its form with pick, pickCategory
 * and search, and presses next through submit(), which opens the OBVResultActivity the app
 * started. Results are read from the views with text, amounts and blocks, and compared with prices
 * worked out here by used, band and round. Because the app loads data off the main thread, every
 * wait goes through until(), which advances the main looper in small steps.
 */
package in.droom.online_obv_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.LocationPickerActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.customviews.CategorySelectorView;
import in.droom.online_obv_app.customviews.CustomSearchView;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.fragments.obv.BaseOBVHomeFragment;
import in.droom.online_obv_app.fragments.obv.ExchangeOBVHomeFragment;
import in.droom.online_obv_app.fragments.obv.FuturePriceOBVHomeFragment;
import in.droom.online_obv_app.fragments.obv.NewOBVHomeFragment;
import in.droom.online_obv_app.fragments.obv.ResidualOBVHomeFragment;
import in.droom.online_obv_app.fragments.obv.UsedOBVHomeFragment;
import in.droom.online_obv_app.models.OBVDataConditionContainerModel;
import in.droom.online_obv_app.models.OBVDataConditionModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.SelectableItemEntity;
import in.droom.online_obv_app.sqlite.DBUtil;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;

/**
 * The start and the vehicle valuations of the home screen's five tabs, driven as a user would against the API
 * stand-in, then the form rules they rest on. Expected prices are worked out here from the stand-in's catalogue
 * (data.json): list price, yearly depreciation and yearly kms of the category, city and party factors.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleValuationTest {

    /**
     * Computed once when the class loads, so the same year is used for ages, the offered future
     * years and the residual vehicle's year throughout a run.
     */
    private static final int YEAR = LocalDate.now().getYear();
    /**
     * Ordered Fair to Excellent, so that index i here, the multiplier chosen in band() and the
     * band read by range() always refer to the same condition.
     */
    private static final String[] BANDS = {"Fair", "Good", "Very Good", "Excellent"};
    /**
     * Kept so a test can pause and resume the home screen it built, as the recents check does to
     * make the blocks reload.
     */
    private ActivityController<HomeActivity> homeController;

    // ---- jobs

    @Test
    public void startShowsTabsDrawerBottomBarAndHomeBlocks() throws Exception {
        // Runs create, start and resume, so the home blocks and the location look-up begin loading
        // before anything is asserted.
        HomeActivity home = home();
        assertEquals("OBV Calculator", home.getTitle().toString());
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        // Each tab has a custom view, and the title is read from its R.id.title text.
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("Used", "New", "Exchange", "Future Price", "Residual Value"), titles);
        // texts() leaves out quick links that are not visible, so this also checks that none of
        // the four is hidden.
        assertEquals(Arrays.asList("Calculate", "Recents", "Reports", "About OBV"),
                texts(home, R.id.quick_home, R.id.quick_recents, R.id.quick_reports, R.id.quick_about));

        Toolbar toolbar = home.findViewById(R.id.base_toolbar);
        // The drawer toggle is the toolbar's only ImageButton child; clicking every ImageButton
        // found opens it.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // the drawer icon
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // The decor view is drawn into a bitmap on each pass so the drawer's slide runs frame by
        // frame until isDrawerOpen reports true.
        until(() -> { home.getWindow().getDecorView().draw(canvas); return home.mDrawerLayout.isDrawerOpen(GravityCompat.START); }); // frames drawn, the drawer slides in
        List<String> menu = new ArrayList<>();
        // A row's view is built straight from the adapter, so entries are read even if they are
        // not laid out. The regex strips trailing whitespace followed by one of two marker
        // characters from titles that carry one.
        for (int i = 0; i < home.menuListView.getAdapter().getCount(); i++)
            menu.add(((TextView) home.menuListView.getAdapter().getView(i, null, home.menuListView)
                    .findViewById(R.id.base_nav_title)).getText().toString().replaceAll("\\s+[\u25B4\u25BE]$", ""));
        // containsAll lets the menu hold further entries beyond these eight.
        assertTrue(menu.toString(), menu.containsAll(Arrays.asList("Check OBV", "OBV Calculator", "Recent Searches",
                "Downloaded Reports", "About OBV", "Help & Support", "Feedback", "Testimonials")));

        // no recents yet; the other blocks are the stand-in's answers for the default city
        Map<String, List<String>> expected = new LinkedHashMap<>();
        // The expected names come from the same endpoints and parameters the app queries, so the
        // test follows whatever the server's catalogue returns.
        expected.put("Top searched vehicles near you", names(api("/blocksbylocationsearch?limit=4&city=New+Delhi"), "searchByLocation"));
        JsonObject bySearch = api("/blocksbysearch?limit=4");
        expected.put("Recommended by OBV", names(bySearch, "topSearchData"));
        expected.put("Trending on OBV", names(bySearch, "modelSearchData"));
        expected.put("Recently added on OBV", Arrays.asList("Mahindra XUV700 MX", "Honda City V", "Hyundai Creta E", "Hyundai i20 Magna"));
        // A block whose answer has no cards is not expected on screen, so it is removed before the
        // comparison.
        expected.values().removeIf(List::isEmpty);
        View used = tab(home, 0, UsedOBVHomeFragment.class).getView();
        // Map equality compares titles and card names but not the order of the blocks.
        assertEquals(expected, blocks(used));
    }

    @Test
    public void usedValuationBySpinnersIsSavedToRecents() {
        HomeActivity home = home();
        View v = tab(home, 0, UsedOBVHomeFragment.class).getView();
        fillUsedCreta(v, "30000");
        OBVResultActivity result = submit(home, v);

        assertEquals("Hyundai Creta SX", text(result, R.id.tv_name_car));
        assertEquals("Selling to individual", find(result.getWindow().getDecorView(), "Selling to individual").getText().toString());
        // For age 4 (a 2020 car in a year where YEAR - 2020 is 4), 30000 km against 48000 expected
        // gives usage 1 + 0.25 * 18000 / 120000 = 1.0375, inside the clamp.
        double g = used(1589000, 0.11, 12000, 2020, 30000);
        String condition = text(result, R.id.tv_condition);
        // Every band's range must match the computed one, and the headline price must match the
        // band the screen names as the condition.
        for (int i = 0; i < 4; i++) {
            assertEquals(BANDS[i], Arrays.asList(band(g, i)), amounts(range(result.data, i)));
            if (BANDS[i].equals(condition))
                assertEquals(Arrays.asList(band(g, i)), amounts(text(result, R.id.tv_obv_price)));
        }
        assertTrue(condition, Arrays.asList(BANDS).contains(condition));

        // back on the home screen the valuation leads the recents block
        homeController.pause().resume();
        until(() -> blocks(v).containsKey("Recent Searches"));
        assertEquals(Arrays.asList("Hyundai Creta SX"), blocks(v).get("Recent Searches"));
    }

    @Test
    public void newPriceInCityFromLocationPicker() {
        HomeActivity home = home();
        View v = tab(home, 1, NewOBVHomeFragment.class).getView();
        search(v.findViewById(R.id.search_view), "Creta SX", "Hyundai Creta SX");
        Spinner city = ((LabelledSpinner) v.findViewById(R.id.spinner_city)).getSpinner();
        assertEquals("New Delhi", city.getSelectedItem());
        // The city spinner reacts to the raised touch by starting the location picker instead of
        // opening a dropdown.
        touchUp(city);
        Intent pickerIntent = shadowOf(home).getNextStartedActivity();
        // The picker is built from the very intent the home screen started, so its result can be
        // returned against that intent.
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, pickerIntent).setup().get();
        until(() -> find(picker.getWindow().getDecorView(), "Mumbai") != null);
        click(find(picker.getWindow().getDecorView(), "Mumbai"));
        assertTrue(picker.isFinishing());
        // Robolectric does not return results between activities by itself, so the picker's result
        // code and intent are handed back to the home screen here.
        shadowOf(home).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        until(() -> "Mumbai".equals(city.getSelectedItem()));

        OBVResultActivity result = submit(home, v);
        assertEquals(1, result.inputType);
        assertEquals("Mumbai", text(result, R.id.tv_location));
        assertEquals(1589000L, amount(text(result, R.id.tv_ex_showroom)));
        // 1589000 * 0.12 = 190680, which round() takes to 190700.
        assertEquals(round(1589000 * 0.12), amount(text(result, R.id.tv_reg_charges))); // Mumbai's registration rate
        long sum = 0;
        for (int id : new int[]{R.id.tv_ex_showroom, R.id.tv_reg_charges, R.id.tv_insurance, R.id.tv_cess, R.id.tv_hsrp, R.id.tv_tcs, R.id.tv_fastag})
            sum += amount(text(result, id));
        assertEquals(sum, amount(text(result, R.id.tv_new_price)));
        assertNull(snackbar(result));
    }

    @Test
    public void exchangePrice() {
        HomeActivity home = home();
        View v = tab(home, 2, ExchangeOBVHomeFragment.class).getView();
        search(v.findViewById(R.id.search_view), "2019 Swift VXi", "2019 Maruti Suzuki Swift VXi");
        ((EditText) v.findViewById(R.id.et_kms)).setText("40000");
        v.findViewById(R.id.rb_new).performClick();
        search(v.findViewById(R.id.search_view_exch), "Creta SX", "Hyundai Creta SX");
        OBVResultActivity result = submit(home, v);

        assertEquals(2, result.inputType);
        assertEquals("Maruti Suzuki Swift VXi", text(result, R.id.tv_vehicle_1));
        assertEquals("Hyundai Creta SX", text(result, R.id.tv_vehicle_2));
        long mine = round(used(679000, 0.11, 12000, 2019, 40000) * 0.93 * 0.96); // sold to a dealer, Good condition
        // Worked through: 1589000 + 158900 + 55600 (from 55615) + 2 * 15900 (from 15890) + 600 +
        // 500 = 1836400, which round() takes to 1836000.
        long onRoad = round(1589000 + round(1589000 * 0.10) + round(1589000 * 0.035) + 2 * round(15890) + 600 + 500);
        assertEquals(mine, amount(text(result, R.id.tv_price_1)));
        assertEquals(onRoad, amount(text(result, R.id.tv_price_2)));
        // The exchange price is the new vehicle's on-road price less the value of the old one,
        // both taken from the rounded figures.
        assertEquals(onRoad - mine, amount(text(result, R.id.tv_exchange_price)));
    }

    @Test
    public void futurePrice() {
        HomeActivity home = home();
        View v = tab(home, 3, FuturePriceOBVHomeFragment.class).getView();
        search(v.findViewById(R.id.search_view), "2019 Swift VXi", "2019 Maruti Suzuki Swift VXi");
        ((EditText) v.findViewById(R.id.et_kms)).setText("40000");
        // pick() returns the spinner so the years it offers can be read afterwards.
        Spinner years = pick(v, R.id.spinner_expected_year, "" + (YEAR + 3));
        List<String> offered = new ArrayList<>();
        // Position 0 is skipped, so only the selectable years, the next five after YEAR, are
        // compared.
        for (int i = 1; i < years.getCount(); i++) offered.add((String) years.getItemAtPosition(i));
        assertEquals(Arrays.asList("" + (YEAR + 1), "" + (YEAR + 2), "" + (YEAR + 3), "" + (YEAR + 4), "" + (YEAR + 5)), offered);
        ((EditText) v.findViewById(R.id.et_expected_kms)).setText("10000");
        OBVResultActivity result = submit(home, v);

        assertEquals(4, result.inputType);
        // Shifting the model year back by three makes used() count three more years of age, and
        // 40000 km plus 3 * 10000 gives 70000 km.
        double g = used(679000, 0.11, 12000, 2019 - 3, 40000 + 3 * 10000); // three more years and 30,000 km on
        assertEquals(Arrays.asList(band(g, 1)), amounts(text(result, R.id.tv_future_price)));
        assertEquals("Expected price of your Maruti Suzuki Swift VXi 2019 in " + (YEAR + 3) + " at 70,000 km", text(result, R.id.tv_summary));
    }

    @Test
    public void residualValueOfNewVehicle() {
        HomeActivity home = home();
        View v = tab(home, 4, ResidualOBVHomeFragment.class).getView();
        v.findViewById(R.id.rb_new).performClick();
        v.findViewById(R.id.tv_enter_manually).performClick();
        pickCategory(v, "Car");
        pick(v, R.id.spinner_make, "Honda");
        pick(v, R.id.spinner_model, "City");
        pick(v, R.id.spinner_trim_new, "VX");
        ((EditText) v.findViewById(R.id.et_lease_term_new)).setText("36");
        ((EditText) v.findViewById(R.id.et_mileage_limit_new)).setText("10000");
        OBVResultActivity result = submit(home, v);

        assertEquals(3, result.inputType);
        assertEquals("Honda City VX", text(result, R.id.tv_name_car));
        // The lease is 36 months with 10000 km a year, so it is valued as a vehicle aged three
        // years with 30000 km.
        double residual = used(1337000, 0.11, 12000, YEAR - 3, 30000) * 0.93 * 0.96; // leased from a dealer
        assertEquals(round(residual), amount(text(result, R.id.tv_residual_price)));
        assertEquals("Residual value of Honda City VX after 36 months with a limit of 10000 km", text(result, R.id.tv_summary));
        assertNull(snackbar(result));
    }

    // ---- rules

    @Test
    public void emptyFieldsAreNamedInFormOrder() {
        HomeActivity home = home();
        View v = tab(home, 0, UsedOBVHomeFragment.class).getView();
        v.findViewById(R.id.tv_enter_manually).performClick();
        // With manual entry chosen and nothing filled in, the first field the form names is the
        // category.
        v.findViewById(R.id.btn_next).performClick();
        until(() -> "Please select a category".equals(snackbar(home)));
        pickCategory(v, "Tractor");
        pick(v, R.id.spinner_make, "Mahindra");
        Spinner models = ((LabelledSpinner) v.findViewById(R.id.spinner_model)).getSpinner();
        until(() -> models.getCount() > 1); // the models came
        // Waits three seconds of looper time so the next message is a fresh snackbar and not a
        // leftover one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // and the last message has gone (one asked for while another is up does not always show here)
        v.findViewById(R.id.btn_next).performClick();
        until(() -> "Please select a model".equals(snackbar(home)));
        // The spinner's own label shows the same error as the snackbar.
        assertEquals("Please select a model", error(v, R.id.spinner_model));
        pick(v, R.id.spinner_model, "575 DI");
        pick(v, R.id.spinner_year, "2018");
        pick(v, R.id.spinner_trim, "XP Plus");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the last message has gone
        v.findViewById(R.id.btn_next).performClick();
        until(() -> "Please enter Hours Used".equals(snackbar(home))); // the category's own kms label
        // The kms field's error uses the category's label, so a tractor asks for hours.
        assertEquals("Please enter Hours Used", ((TextInputLayout) v.findViewById(R.id.tl_kms)).getError().toString());

        // the future-price form in dropdown mode asks for every level too, not only the make
        View f = tab(home, 3, FuturePriceOBVHomeFragment.class).getView();
        f.findViewById(R.id.tv_enter_manually).performClick();
        pickCategory(f, "Car");
        pick(f, R.id.spinner_make, "Honda");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the last message has gone
        f.findViewById(R.id.btn_next).performClick();
        until(() -> "Please select a model".equals(snackbar(home)));
        // No result screen may open while a level of the dropdowns is still empty.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** The user's city comes from the device's location at the start, and the valuation is sent with it. */
    @Test
    @Config(shadows = DeviceLocation.class)
    public void valuationIsSentWithTheCityOfTheDevice() {
        // Sets the place the DeviceLocation shadow reports, before the home screen starts its
        // look-up.
        DeviceLocation.in("Pune", 18.52, 73.86);
        HomeActivity home = home();
        // The city is read from preferences once the look-up has finished, which shows where the
        // app keeps it.
        until(() -> "Pune".equals(GlobalMethods.getFromPrefs("user_location", GlobalMethods.STRING)));
        View v = tab(home, 0, UsedOBVHomeFragment.class).getView();
        fillUsedCreta(v, "30000");
        submit(home, v);
        List<Map<String, String>> sent = StandIn.server().received("/getprice");
        // Only the latest /getprice request is checked, since earlier tests in the run may also
        // have sent requests.
        assertEquals("Pune", sent.get(sent.size() - 1).get("city"));
    }

    @Test
    public void failedRequestFindsTheStoredResult() throws Exception {
        HomeActivity home = home();
        // without the location permission no city is found: the server refuses the look-up and the app takes New Delhi
        until(() -> "New Delhi".equals(GlobalMethods.getFromPrefs("user_location", GlobalMethods.STRING)));
        List<Map<String, String>> lookups = StandIn.server().received("/auto_detect");
        // The last /auto_detect request carries no city, which is the case where the app falls
        // back to New Delhi.
        assertFalse(lookups.get(lookups.size() - 1).containsKey("city"));
        View v = tab(home, 0, UsedOBVHomeFragment.class).getView();
        fillUsedCreta(v, "30000");
        // The first result's data is kept so the offline answer can be compared with it band by
        // band.
        OBVDataModel first = (OBVDataModel) submit(home, v).getIntent().getSerializableExtra("data");
        submit(home, v);
        // A second identical submission must not add a second recent.
        assertEquals("the same search is stored once", 1, DBUtil.getRecentsFromDB(null).size());

        String url = AppConstants.BASE_URL;
        // The port is bound and then released when try-with-resources closes the socket, so
        // requests to it should find nothing listening and fail at once.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConstants.BASE_URL = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort();
        }
        try {
            OBVResultActivity offline = submit(home, v);
            assertTrue(offline.getIntent().getBooleanExtra("is_offline", false));
            // With the server unreachable, the result is rebuilt from the stored search and must
            // show the same four ranges.
            for (int i = 0; i < 4; i++) assertEquals(range(first, i), range(offline.data, i));

            ((EditText) v.findViewById(R.id.et_kms)).setText("31000"); // never valued
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the last message has gone
            v.findViewById(R.id.btn_next).performClick();
            until(() -> home.getString(R.string.err_conn_failure).equals(snackbar(home)));
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            // BASE_URL is static and shared, so it is restored even when an assertion fails;
            // otherwise later tests would reach the closed port.
            AppConstants.BASE_URL = url;
        }
    }

    @Test
    public void resultNeedsAllFourConditionBands() {
        OBVDataModel m = new OBVDataModel();
        OBVDataConditionContainerModel c = m.getAll_conditions();
        // Each of the four bands is given a range; isResultValid is then checked with one range
        // blank and with one band missing.
        for (OBVDataConditionModel band : new OBVDataConditionModel[]{c.getFair(), c.getGood(), c.getVeryGood(), c.getExcellent()}) {
            band.setRange_from("100000");
            band.setRange_to("110000");
        }
        assertTrue(GlobalMethods.isResultValid(m));
        assertEquals("a result without a category is a car", "car", m.getCategory_name());
        c.getVeryGood().setRange_to("");
        assertFalse(GlobalMethods.isResultValid(m));
        c.getVeryGood().setRange_to("110000");
        // A band set to null must also make the result invalid, not only a blank range.
        c.setExcellent(null);
        assertFalse(GlobalMethods.isResultValid(m));
    }

    // ---- expected values (the stand-in's rules: data.json and stubserver.Valuer)

    /** Good-condition value of a used vehicle in New Delhi, before the party factor. */
    private static double used(double listPrice, double depreciation, double kmsPerYear, int year, double kms) {
        // The age counts whole calendar years, so a vehicle from YEAR has age 0, while the
        // expected-kms term uses at least one year.
        int age = YEAR - year;
        // Usage is clamped to 0.7..1.06. With 12000 km a year and age 1, 200000 km gives 1 - 0.25
        // * 188000 / 120000, about 0.61, which is raised to 0.7.
        double usage = Math.max(0.7, Math.min(1.06, 1 - 0.25 * (kms - kmsPerYear * Math.max(age, 1)) / (kmsPerYear * 10)));
        return listPrice * 0.88 * Math.pow(1 - depreciation, age) * usage;
    }

    private static Long[] band(double good, int condition) {
        // Each condition scales the Good value by its own multiplier, and the band spans 3.5%
        // either side of it. For good 500000 and condition 1: mid 480000, range 463200 to 496800.
        double mid = new double[]{0.86, 0.96, 1.05, 1.14}[condition];
        return new Long[]{round(good * mid * 0.965), round(good * mid * 1.035)};
    }

    private static long round(double v) {
        // Rounding steps by size: 1000 from a million up, 100 from ten thousand up, 10 below that.
        // For example, 1836400 becomes 1836000 and 15890 becomes 15900.
        long step = v >= 1e6 ? 1000 : v >= 1e4 ? 100 : 10;
        return Math.round(v / step) * step;
    }

    private static String range(OBVDataModel m, int condition) {
        OBVDataConditionContainerModel c = m.getAll_conditions();
        // The condition index picks the band in the same Fair to Excellent order as BANDS.
        OBVDataConditionModel b = new OBVDataConditionModel[]{c.getFair(), c.getGood(), c.getVeryGood(), c.getExcellent()}[condition];
        return b.getRange_from() + " - " + b.getRange_to();
    }

    private static List<Long> amounts(String text) {
        List<Long> l = new ArrayList<>();
        // Each run of digits, with grouping commas, becomes one number. A text such as "12,500 -
        // 13,900" gives [12500, 13900], and any other digits in the text count too.
        Matcher m = Pattern.compile("\\d[\\d,]*").matcher(text);
        while (m.find()) l.add(Long.parseLong(m.group().replace(",", "")));
        return l;
    }

    private static long amount(String text) {
        List<Long> l = amounts(text);
        // The text itself is the assertion message, so a failure shows what was on screen.
        assertEquals(text, 1, l.size());
        return l.get(0);
    }

    // ---- driving the screens

    private HomeActivity home() {
        // setup() runs the activity up to resumed and visible.
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        return homeController.get();
    }

    /** Idles the main looper, letting its clock run, until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, so a condition that never holds fails
        // after about 15 seconds. A condition that is already true returns without idling.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            // Each pass runs 50 ms of queued main-thread work and advances the looper's clock, so
            // delayed posts and snackbar timeouts also fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short real sleep gives the app's worker threads time to deliver their
                // answers.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Selecting the tab may create its fragment later, so the fragment manager is polled until one
     * of the given type has a view.
     */
    private static <T extends BaseOBVHomeFragment> T tab(HomeActivity home, int index, Class<T> type) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(index).select();
        List<T> found = new ArrayList<>();
        until(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static void fillUsedCreta(View v, String kms) {
        // Manual entry switches the form from search to the category and make-to-trim dropdowns.
        v.findViewById(R.id.tv_enter_manually).performClick();
        pickCategory(v, "Car");
        pick(v, R.id.spinner_make, "Hyundai");
        pick(v, R.id.spinner_model, "Creta");
        pick(v, R.id.spinner_year, "2020");
        pick(v, R.id.spinner_trim, "SX");
        ((EditText) v.findViewById(R.id.et_kms)).setText(kms);
        // Chooses the individual option, which the result screen shows as "Selling to individual".
        v.findViewById(R.id.rb_individual).performClick();
    }

    private static void touchUp(View view) {
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP at (1,1) is sent, with the down time equal to the event time, which
        // the spinner and category box take as a tap.
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Taps the category box (which loads the categories), then chooses one as its dialog would. */
    private static void pickCategory(View tab, String name) {
        CategorySelectorView selector = tab.findViewById(R.id.category_selector);
        // The tapped view is the second child of the selector's first child.
        touchUp(((ViewGroup) selector.getChildAt(0)).getChildAt(1));
        // More than one entry is taken as the categories having arrived from the server.
        until(() -> selector.getCategoryList().size() > 1);
        for (int i = 0; i < selector.getCategoryList().size(); i++)
            if (name.equals(selector.getCategoryList().get(i).getName())) {
                // Selecting by index stands in for choosing from the dialog the box would show.
                selector.setSelection(i);
                return;
            }
        throw new AssertionError("no category " + name);
    }

    /** Taps the spinner (which loads its options), waits for the option and selects it. */
    private static Spinner pick(View tab, int spinnerId, String item) {
        Spinner spinner = ((LabelledSpinner) tab.findViewById(spinnerId)).getSpinner();
        touchUp(spinner);
        // Waits for an index above 0, so position 0 is never chosen even if it matches.
        until(() -> indexOf(spinner, item) > 0);
        spinner.setSelection(indexOf(spinner, item));
        // The selection is awaited, because the next spinner's options depend on this one.
        until(() -> spinner.getSelectedItemPosition() == indexOf(spinner, item));
        return spinner;
    }

    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object o = spinner.getAdapter().getItem(i);
            // Items may be SelectableItemEntity, compared by name, or plain values compared with
            // equals; -1 means the item is absent.
            if (item.equals(o instanceof SelectableItemEntity ? ((SelectableItemEntity) o).getName() : o)) return i;
        }
        return -1;
    }

    /** Types the query a letter at a time, as the search box polls it, then taps the suggestion. */
    private static void search(CustomSearchView view, String query, String suggestion) {
        EditText et = view.getEditText();
        et.requestFocus();
        for (int i = 1; i <= query.length(); i++) {
            // Typing prefix by prefix with 300 ms between keeps each step visible to the box's
            // polling.
            et.setText(query.substring(0, i));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // A single-element array lets the lambda hand the popup it found back to this method.
        ListPopupWindow[] popup = new ListPopupWindow[1];
        until(() -> (popup[0] = popup(view)) != null && popup[0].getListView() != null && popup[0].getListView().getCount() > 0);
        for (int i = 0; i < popup[0].getListView().getCount(); i++)
            if (String.valueOf(popup[0].getListView().getItemAtPosition(i)).equals(suggestion)) {
                popup[0].performItemClick(i);
                return;
            }
        throw new AssertionError("no suggestion " + suggestion);
    }

    private static ListPopupWindow popup(CustomSearchView view) {
        try {
            // The popup is read by reflection from the private listPopupWindow field, so renaming
            // that field breaks every search.
            java.lang.reflect.Field f = CustomSearchView.class.getDeclaredField("listPopupWindow");
            f.setAccessible(true);
            return (ListPopupWindow) f.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static OBVResultActivity submit(HomeActivity home, View tab) {
        tab.findViewById(R.id.btn_next).performClick();
        // Peeking waits without consuming; getNextStartedActivity then takes the intent off the
        // queue, so the next submit sees only its own.
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OBVResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen is built from the app's own intent, so it sees the extras the form put
        // in it.
        OBVResultActivity result = Robolectric.buildActivity(OBVResultActivity.class, next).setup().get();
        until(() -> true);
        return result;
    }

    // ---- reading the screens

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity activity, int... ids) {
        List<String> l = new ArrayList<>();
        for (int id : ids)
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) l.add(text(activity, id));
        return l;
    }

    private static String error(View tab, int spinnerId) {
        LabelledSpinner s = tab.findViewById(spinnerId);
        // The last child of a LabelledSpinner is the label that shows its error.
        TextView label = (TextView) s.getChildAt(s.getChildCount() - 1);
        return label.getText().toString();
    }

    /** The message of the snackbar on screen, or null. */
    private static String snackbar(Activity activity) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, found);
        // The last shown snackbar text found depth-first is returned when several are on screen.
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    private static void collect(View view, int id, List<TextView> out) {
        // isShown() leaves out views that are hidden themselves or have a hidden ancestor.
        if (view.getId() == id && view.isShown()) out.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
    }

    /** Home blocks on a tab: block title to the names on its cards. */
    private static Map<String, List<String>> blocks(View tab) {
        RecyclerView rv = tab.findViewById(R.id.recyclerHomeBlocks);
        // Waits until every adapter item has a laid-out row; otherwise blocks still loading would
        // be missed.
        until(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount());
        Map<String, List<String>> blocks = new LinkedHashMap<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            RecyclerView cards = row.findViewById(R.id.recycler_home_block_item);
            List<String> names = new ArrayList<>();
            // Only card views that are laid out are read, so cards never bound to a view are not
            // counted.
            for (int j = 0; j < cards.getChildCount(); j++)
                names.add(((TextView) cards.getChildAt(j).findViewById(R.id.tv_vehicle_name)).getText().toString());
            // Rows with the same title would overwrite one another in the map.
            blocks.put(((TextView) row.findViewById(R.id.tv_header_title)).getText().toString(), names);
        }
        return blocks;
    }

    /** Asks the stand-in directly (with the app's token) for a home block answer. */
    private static JsonObject api(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.server().url() + path).openConnection();
        // Sends the app's token in the obvheader header, so the server answers as it would answer
        // the app.
        c.setRequestProperty("obvheader", GlobalMethods.getToken());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // Only the data object of the reply is returned, and the block lists are read from it
            // by key.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static List<String> names(JsonObject data, String key) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            l.add(o.get("make").getAsString() + " " + o.get("model").getAsString() + " " + (o.has("trim") ? o.get("trim").getAsString() : null));
        }
        return l;
    }

    private static TextView find(View view, String text) {
        // contentEquals compares with any CharSequence, including styled text. Only shown views
        // match, and the first match in depth-first order is returned.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the view, or the row it sits in when the row takes the taps. */
    private static void click(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        // If no view up to the root has a click listener, the topmost view reached is clicked.
        view.performClick();
    }
}
