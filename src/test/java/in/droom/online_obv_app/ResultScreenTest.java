/*
 * Tests for OBVResultActivity, reached the way the Used tab reaches it: open() values a map
 * through APIRequestHandler against the StandIn server and passes the answer to
 * OBVResultActivity.start, and next() builds whatever screen was started. They cover the condition
 * gauge, kms and city changes on the same screen, spinners that start a new valuation, the refine
 * fragment, the five calculator cards, similar vehicles and the basic-report share. Each expected
 * price comes from a fresh request with the map changed the way the screen changes it, and waitFor
 * polls until the screen matches, because revaluations answer asynchronously. The helpers work by
 * finding views by text, tapping, and running animations and the main looper.
 */
package in.droom.online_obv_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static in.droom.online_obv_app.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.droom.online_obv_app.activity.LocationPickerActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.customviews.CustomSearchView;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.fragments.result.RefineOBVResultFragment;
import in.droom.online_obv_app.models.OBVDataConditionModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.models.SalvagePriceDataEntity;
import in.droom.online_obv_app.util.GlobalMethods;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The result screen and the basic report, from a used valuation the stand-in answered. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @Test
    public void gaugeShowsEachConditionBand() {
        OBVResultActivity result = open(usedMap("Maruti Suzuki", "Swift", "2019", "VXi", "40000", "s", "individual"));
        OBVDataModel data = result.data;
        // ids, cars and bands are aligned by index, from fair (0) to excellent (3).
        int[] ids = {R.id.selector_fair, R.id.selector_good, R.id.selector_verygood, R.id.selector_excellent};
        int[] cars = {R.drawable.obv_car_fair, R.drawable.obv_car_good, R.drawable.obv_car_vgood, R.drawable.obv_car_excellent};
        OBVDataConditionModel[] bands = {data.getAll_conditions().getFair(), data.getAll_conditions().getGood(),
                data.getAll_conditions().getVeryGood(), data.getAll_conditions().getExcellent()};
        // The map sets no condition, so the answer defaults to good and the gauge starts on band
        // 1.
        assertEquals("good", data.getCondition());
        assertEquals(band(bands[1]), price(result));
        // Going from excellent down to fair makes each tap change the band shown; the loop ends on
        // fair, which the label check relies on.
        for (int i = 3; i >= 0; i--) {
            tap(result.findViewById(ids[i]));
            assertEquals(band(bands[i]), price(result));
            // The car image is checked by the resource it was inflated from, through the
            // drawable's shadow.
            assertEquals(cars[i], shadowOf(((ImageView) result.findViewById(R.id.img_obv)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("Fair", ((TextView) result.findViewById(R.id.tv_condition)).getText().toString());
    }

    @Test
    public void kmsAndCityRevalueOnTheSameScreen() {
        HashMap<String, String> map = usedMap("Hyundai", "Creta", "2020", "SX", "30000", "s", "individual");
        OBVResultActivity result = open(map);
        TextView kms = result.findViewById(R.id.tv_kms);
        // Kms are shown with a thousands separator and a unit, e.g. 30000 → "30,000 Kms".
        assertEquals("30,000 Kms", kms.getText().toString());
        kms.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_kms)).setText("90000");
        dialog.findViewById(R.id.btnUpdate).performClick();
        // The map is changed the way the kms dialog changes the screen's request, so valuation()
        // asks for the same price the screen shows.
        map.put("kms_driven", "90000");
        String byKms = band(valuation(map).getAll_conditions().getGood());
        // The revaluation answers asynchronously, so the price is polled instead of read at once.
        waitFor(() -> price(result).equals(byKms));
        assertEquals("90,000 Kms", kms.getText().toString());

        result.findViewById(R.id.tv_location).performClick();
        Intent pick = shadowOf(result).getNextStartedActivity();
        assertEquals(LocationPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the intent the result screen started, so it receives the same
        // extras.
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, pick).setup().get();
        click(picker.findViewById(R.id.rv_locations), "Mumbai");
        // The picker's result code and intent are handed back to the result screen, as the
        // platform would do on finish.
        shadowOf(result).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The map still holds 90000 kms, so the city price expected here reflects both changes.
        map.put("city", "Mumbai");
        String byCity = band(valuation(map).getAll_conditions().getGood());
        waitFor(() -> price(result).equals(byCity));
        assertEquals("Mumbai", ((TextView) result.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void trimYearAndPartyStartANewValuation() {
        HashMap<String, String> map = usedMap("Hyundai", "Creta", "2020", "SX", "30000", "s", "individual");
        OBVResultActivity result = open(map);
        Spinner trims = result.findViewById(R.id.spinner_trim_result);
        // Three trims must load, with the current one (SX) selected at position 2, before a
        // selection can start a new valuation.
        waitFor(() -> trims.getCount() == 3 && trims.getSelectedItemPosition() == 2);
        trims.setSelection(0);
        // A trim change opens a new result screen, which next() builds; the old reference is
        // replaced.
        result = next(result);
        assertEquals("E", result.data.getTrim());
        map.put("trim", "E");
        assertEquals(band(valuation(map).getAll_conditions().getGood()), price(result));

        Spinner years = result.findViewById(R.id.spinner_year);
        // More than five years must load with 2020 selected; the next position is 2019, so the
        // list runs newest first.
        waitFor(() -> years.getCount() > 5 && "2020".equals(years.getSelectedItem()));
        years.setSelection(years.getSelectedItemPosition() + 1);
        result = next(result);
        // The year change keeps the trim chosen before, so both changes carry over.
        assertEquals("2019 E", result.data.getYear() + " " + result.data.getTrim());

        Spinner party = result.findViewById(R.id.spinner_party);
        waitFor(() -> "Selling to individual".equals(party.getSelectedItem()));
        // Position 1 of the party spinner is expected to mean buying from a dealer (b, dealer).
        party.setSelection(1);
        result = next(result);
        assertEquals("b dealer", result.data.getTransaction_type() + " " + result.data.getCustomer_type());
        // By now the map holds the trim, year and party changes, matching the request of the
        // latest screen.
        map.put("year", "2019");
        map.put("transaction_type", "b");
        map.put("customer_type", "dealer");
        assertEquals(band(valuation(map).getAll_conditions().getGood()), price(result));
    }


    @Test
    public void refineConditionsRepriceAsTheUserChangesThem() {
        HashMap<String, String> map = usedMap("Honda", "City", "2021", "VX", "20000", "s", "individual");
        OBVResultActivity result = open(map);
        result.findViewById(R.id.btn_refine).performClick();
        waitFor(() -> result.getActiveFragment() instanceof RefineOBVResultFragment && result.getActiveFragment().getView() != null);
        View refine = result.getActiveFragment().getView();
        View engine = find(refine, "Engine");
        while (engine.findViewById(R.id.rating) == null) engine = (View) engine.getParent();
        ((SeekBar) engine.findViewById(R.id.rating)).setProgress(3);
        click(refine, "No. Of Owners");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2");
        // engine excellent, the other three good: very good overall; a second owner lowers every band
        for (String f : new String[]{"Engine", "Exterior", "Interior", "Tyres"}) map.put("factorCondition[" + f + "]", "good");
        map.put("factorCondition[Engine]", "excellent");
        map.put("noOfOwners", "2");
        map.put("color", "other");
        map.put("accident", "none");
        OBVDataModel refined = valuation(map, "used");
        // One excellent factor with three good ones must give "very good" overall, and the screen
        // must move to that band.
        assertEquals("very good", refined.getCondition());
        waitFor(() -> price(result).equals(band(refined.getAll_conditions().getVeryGood())));
        assertEquals("Very Good", ((TextView) result.findViewById(R.id.tv_condition)).getText().toString());
    }

    @Test
    public void calculatorCardsShowTheStandInsPrices() {
        HashMap<String, String> map = usedMap("Maruti Suzuki", "Baleno", "2018", "Delta", "50000", "s", "individual");
        OBVResultActivity result = open(map);
        ViewGroup cards = result.findViewById(R.id.layout_calc_container);
        // The cards are expected in order: exchange, future, residual, salvage, clunker.
        assertEquals(5, cards.getChildCount());
        View residual = cards.getChildAt(2), salvage = cards.getChildAt(3), clunker = cards.getChildAt(4);
        // The clunker price is shown as the answer's value with a rupee sign and an asterisk.
        assertEquals("₹" + result.data.getClunker_price() + "*", text(clunker, R.id.tv_clunker_price));
        assertEquals("₹27,000", text(clunker, R.id.tv_default_value));

        // Clicking the header expands the card so its inputs and submit button are used.
        residual.findViewById(R.id.layout_calc_header).performClick();
        ((EditText) residual.findViewById(R.id.et_lease_term)).setText("24");
        ((EditText) residual.findViewById(R.id.et_mileage_limit)).setText("15000");
        residual.findViewById(R.id.btn_submit).performClick();
        map.put("expected_months", "24");
        map.put("expected_kms_driven", "15000");
        // The residual value expected comes from the same request with the lease term and mileage
        // added.
        String lease = valuation(map, "used").getDefault_lease_price().getResidual_price();
        waitFor(() -> text(residual, R.id.tv_residual_price).equals("₹" + lease + "*"));

        salvage.findViewById(R.id.layout_calc_header).performClick();
        salvage.findViewById(R.id.btn_condition_2).performClick();
        ((Spinner) salvage.findViewById(R.id.spinner_accident)).setSelection(1);
        // Idling lets the spinner's selection listener run before submit, so the accident type is
        // part of the request.
        shadowOf(Looper.getMainLooper()).idle();
        salvage.findViewById(R.id.btn_submit).performClick();
        // The test expects the second condition button and the first accident choice after the
        // default to be sent as not_running and floodDamage.
        String salvaged = "₹" + salvagePrice(map, "floodDamage", "not_running") + "*";
        waitFor(() -> text(salvage, R.id.tv_salvage_price).equals(salvaged));
        assertTrue(text(salvage, R.id.tv_summary).contains("Flood Damage"));
    }

    @Test
    public void futurePriceCardOffersTheYearListAndMultiYearSlider() {
        HashMap<String, String> map = usedMap("Hyundai", "i20", "2022", "Asta", "25000", "s", "individual");
        OBVResultActivity result = open(map);
        View future = ((ViewGroup) result.findViewById(R.id.layout_calc_container)).getChildAt(1);
        future.findViewById(R.id.layout_calc_header).performClick();
        int year = Calendar.getInstance().get(Calendar.YEAR);

        SeekBar slider = future.findViewById(R.id.seekBar_multiple_years);
        // The slider is ready only once its max is 900; progress 400 is expected to mean five
        // years ahead, as both asserts check.
        waitFor(() -> slider.getMax() == 900);
        slider.setProgress(400);
        map.put("future_year", "" + (year + 5));
        assertEquals(band(valuation(map, "used").getDefault_future_price().getAll_conditions().getGood()), text(future, R.id.tv_future_price));
        assertEquals("OBV by " + (year + 5), text(future, R.id.tv_multiple_years_title));

        Spinner years = ((LabelledSpinner) future.findViewById(R.id.spinner_future_year)).getSpinner();
        // The year list fills only after a touch, so the count is polled after the tap.
        tap(years);
        waitFor(() -> years.getCount() == 6);
        // With six years listed, position 2 is expected to mean two years ahead.
        years.setSelection(2);
        ((EditText) future.findViewById(R.id.et_future_kms)).setText("15000");
        future.findViewById(R.id.btn_submit).performClick();
        map.put("future_year", "" + (year + 2));
        // The kms typed into the card travel as future_kms beside future_year.
        map.put("future_kms", "15000");
        String expected = band(valuation(map, "used").getDefault_future_price().getAll_conditions().getGood());
        waitFor(() -> text(future, R.id.tv_future_price).equals(expected));
    }

    @Test
    public void exchangeCardPricesTheSwapAndLinksToTheMarketplace() {
        HashMap<String, String> map = usedMap("Hyundai", "i20", "2019", "Magna", "45000", "s", "individual");
        OBVResultActivity result = open(map);
        View exchange = ((ViewGroup) result.findViewById(R.id.layout_calc_container)).getChildAt(0);
        exchange.findViewById(R.id.layout_calc_header).performClick();
        // The expansion animation is run to its end, so the card's inputs are laid out and can
        // take focus.
        frames(exchange);
        EditText search = ((CustomSearchView) exchange.findViewById(R.id.search_view)).getEditText();
        // The search box must hold focus, or no suggestion popup appears.
        assertTrue(search.requestFocus());
        search.setText("2021 creta sx");
        // Typing is expected to bring up exactly one suggestion in the latest popup.
        waitFor(() -> popupList() != null && popupList().getCount() == 1);
        pick(popupList(), "2021 Hyundai Creta SX");
        ((EditText) exchange.findViewById(R.id.et_kms)).setText("20000");
        exchange.findViewById(R.id.btn_submit).performClick();
        map.put("exchange[make]", "Hyundai");
        map.put("exchange[model]", "Creta");
        map.put("exchange[year]", "2021");
        map.put("exchange[trim]", "SX");
        map.put("exchange[kms_driven]", "20000");
        // The exchange request marks the other car as used and is sent with feature "exchange".
        map.put("car_condition", "used");
        String swap = valuation(map, "exchange").getExchange_detail_data().getExchange_price();
        waitFor(() -> text(exchange, R.id.tv_exchange_price).equals("₹" + swap + "*"));

        exchange.findViewById(R.id.btn_menu_2).performClick();
        pick(popupList(), "Buy on marketplace");
        // Choosing the marketplace item must open a search link built from the exchange car's make
        // and model.
        assertEquals("https://vehicle-market.example/search?q=Hyundai Creta", shadowOf(result).getNextStartedActivity().getDataString());
    }

    @Test
    public void similarVehiclesAndMarketplaceLinks() {
        OBVResultActivity result = open(usedMap("Maruti Suzuki", "Swift", "2019", "VXi", "40000", "s", "individual"));
        View similar = result.findViewById(R.id.layout_similar_searches);
        waitFor(() -> similar.getVisibility() == View.VISIBLE && find(similar, "Maruti Suzuki Swift ZXi 2019") != null);
        // The vehicle being valued must not appear among its own similar vehicles.
        assertNull(find(similar, "Maruti Suzuki Swift VXi 2019"));

        result.findViewById(R.id.btn_similar).performClick();
        AtomicReference<Intent> browser = new AtomicReference<>();
        // The link is started after a delay, so the intent is polled with the same compareAndSet
        // pattern used in next().
        waitFor(() -> browser.compareAndSet(null, shadowOf(result).getNextStartedActivity()) && browser.get() != null);
        // the stand-in numbers products by catalogue position: Swift is entry 1, VXi its trim 1
        assertEquals("https://vehicle-market.example/listing/list-vehicle?product_id=10101&condition=used", browser.get().getDataString());

        click(similar, "Maruti Suzuki Swift ZXi 2019");
        // Tapping a similar vehicle opens a new valuation with that trim and the same kms and
        // closes the current screen.
        OBVResultActivity other = next(result);
        assertEquals("ZXi 40000", other.data.getTrim() + " " + other.data.getKms_driven());
        assertTrue(result.isFinishing());

        OBVResultActivity buying = open(usedMap("Maruti Suzuki", "Swift", "2019", "VXi", "40000", "b", "dealer"));
        buying.findViewById(R.id.btn_similar).performClick();
        // For a buying (b, dealer) valuation the button must open a search link instead of a
        // listing link.
        assertEquals("https://vehicle-market.example/search?q=Maruti%20Suzuki Swift", shadowOf(buying).getNextStartedActivity().getDataString());
    }

    @Test
    public void basicReportIsFetchedAndShared() throws Exception {
        // what the details dialog saves for a user who gave name, e-mail and phone
        GlobalMethods.saveToPrefs("user_status", "0", GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_name", "Meera Iyer", GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_email", "meera@example.com", GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_phone", "9876500003", GlobalMethods.STRING);
        HashMap<String, String> map = usedMap("Hyundai", "Creta", "2020", "SX", "30000", "s", "individual");
        OBVResultActivity result = open(map);
        result.findViewById(R.id.quick_share).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Basic Report");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.other) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.other).performClick();
        // The share goes through a chooser, so the text is read from the wrapped EXTRA_INTENT.
        Intent chooser = shadowOf(result).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The server URL is quoted, so its dots and slashes match literally; only the numeric
        // report name varies.
        Matcher url = Pattern.compile(Pattern.quote(StandIn.server().url()) + "/reports/\\d+\\.pdf").matcher(text);
        assertTrue(text, url.find());
        // ISO-8859-1 maps each byte to one char, so the PDF's plain-text parts can be searched
        // without any decoding error.
        String report = new String(new URL(url.group()).openStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        // The regex adds commas before each group of two digits that precedes the last three
        // digits, e.g. 1234567 → 12,34,567, matching the report's number format.
        assertTrue(report.contains("model: Creta") && report.contains("Good: Rs " + result.data.getAll_conditions().getGood().getRange_from()
                .replaceAll("(\\d)(?=(\\d\\d)*\\d{3}$)", "$1,")));
    }

    // ---- helpers

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list of the drop-down shown last (search suggestions, popup menus). */
    private static ListView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup that is closed, or that holds no list, gives null, so callers can poll with it.
        return popup == null || !popup.isShowing() ? null : firstList(popup.getContentView());
    }

    private static ListView firstList(View v) {
        // The search is depth first and returns the first ListView found.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = firstList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    private static void pick(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++)
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                // Idling lets the item's click handler finish before the caller checks the result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        // A missing item fails the test at once instead of leaving a later wait to time out.
        throw new AssertionError("no " + text + " in the list");
    }

    private static String salvagePrice(HashMap<String, String> map, String accident, String condition) {
        // The caller's map is copied, so the salvage keys do not leak into later valuations.
        HashMap<String, String> p = new HashMap<>(map);
        p.put("accident", accident);
        p.put("salvage_condition", condition);
        p.put("refine", "1");
        return await((Callback<SalvagePriceDataEntity> cb) -> APIRequestHandler.getInstance().getSalvagePrice(p, cb)).getSalvage_price();
    }

    private static <T> T await(java.util.function.Consumer<Callback<T>> request) {
        // server() is called first so the StandIn server is running before the request is sent.
        StandIn.server();
        AtomicReference<T> answer = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                answer.set(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        // The looper is driven until the callback has stored a body.
        StandIn.idleUntil(() -> answer.get() != null);
        return answer.get();
    }



    private static void tap(View v) {
        // The touch is sent at the view's centre, with down at time 0 and up at 10 ms, so it
        // counts as a tap and not a long press.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the view animations (a card expanding) to their end, as the frames a device draws would. */
    private static void frames(View v) {
        Animation a = v.getAnimation();
        if (a != null) {
            // The first call starts the animation at the current time, and the second, 60 s later,
            // runs it past its end.
            a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
            a.getTransformation(AnimationUtils.currentAnimationTimeMillis() + 60000, new Transformation());
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frames(((ViewGroup) v).getChildAt(i));
        // Idling after the animations lets layout work that waits for their end run.
        shadowOf(Looper.getMainLooper()).idle();
    }




    private static HashMap<String, String> usedMap(String make, String model, String year, String trim, String kms, String tt, String ct) {
        // the Used tab's request: its model turned into the map, nulls replaced
        OBVDataModel in = new OBVDataModel();
        in.setCategory_id("1");
        // Category 1 with is_taxi 0 is the request this screen's tests price.
        in.setIs_taxi(0);
        in.setMake(make);
        in.setModel(model);
        in.setYear(year);
        in.setTrim(trim);
        in.setKms_driven(kms);
        in.setTransaction_type(tt);
        in.setCustomer_type(ct);
        HashMap<String, String> map = in.convertOBVDataToMap();
        GlobalMethods.replaceNullValues(map);
        return map;
    }

    /** The stand-in's answer to a used valuation, fetched with the app's own request handler. */
    private static OBVDataModel valuation(HashMap<String, String> map) {
        // Without a feature, the request is sent as "used".
        return valuation(map, "used");
    }

    private static OBVDataModel valuation(HashMap<String, String> map, String feature) {
        OBVResponse answer = await((Callback<OBVResponse> cb) -> APIRequestHandler.getInstance().getOBVForAll(new HashMap<>(map), feature, cb));
        assertEquals(answer.getErrors(), "success", answer.getCode());
        return answer.getData();
    }

    /** The result screen as the Used tab opens it with the answer. */
    private static OBVResultActivity open(HashMap<String, String> map) {
        // A plain activity stands as the launcher, so the intent started by
        // OBVResultActivity.start can be read back from it.
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        OBVResultActivity.start(from, map, valuation(map), 0, false);
        return next(from);
    }

    /** Builds the result screen the activity started last. */
    private static OBVResultActivity next(Activity from) {
        AtomicReference<Intent> started = new AtomicReference<>();
        // Once an intent is held, the || stops further polls from taking another intent off the
        // queue.
        waitFor(() -> started.get() != null || started.compareAndSet(null, shadowOf(from).getNextStartedActivity()) && started.get() != null);
        assertEquals(OBVResultActivity.class.getName(), started.get().getComponent().getClassName());
        OBVResultActivity a = Robolectric.buildActivity(OBVResultActivity.class, started.get()).setup().get();
        // One second of main-looper time lets the screen's posted work and requests finish before
        // assertions read it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }
}
