package in.droom.online_obv_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import in.droom.online_obv_app.activity.LocationPickerActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.models.OBVDataConditionModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.util.GlobalMethods;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Job 7 (result screen) and job 8 (basic report) of issue 10, from a used valuation the stand-in answered. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @BeforeClass
    public static void mainThreadCallbacks() {
        // Retrofit delivers answers on the main looper only on Android's runtime (it checks this name).
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void gaugeShowsEachConditionBand() {
        OBVResultActivity result = open(usedMap("Maruti Suzuki", "Swift", "2019", "VXi", "40000", "s", "individual"));
        OBVDataModel data = result.data;
        int[] ids = {R.id.selector_fair, R.id.selector_good, R.id.selector_verygood, R.id.selector_excellent};
        int[] cars = {R.drawable.obv_car_fair, R.drawable.obv_car_good, R.drawable.obv_car_vgood, R.drawable.obv_car_excellent};
        OBVDataConditionModel[] bands = {data.getAll_conditions().getFair(), data.getAll_conditions().getGood(),
                data.getAll_conditions().getVeryGood(), data.getAll_conditions().getExcellent()};
        assertEquals("good", data.getCondition());
        assertEquals(band(bands[1]), price(result));
        for (int i = 3; i >= 0; i--) {
            tap(result.findViewById(ids[i]));
            assertEquals(band(bands[i]), price(result));
            assertEquals(cars[i], shadowOf(((ImageView) result.findViewById(R.id.img_obv)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("Fair", ((TextView) result.findViewById(R.id.tv_condition)).getText().toString());
    }

    @Test
    public void kmsAndCityRevalueOnTheSameScreen() {
        HashMap<String, String> map = usedMap("Hyundai", "Creta", "2020", "SX", "30000", "s", "individual");
        OBVResultActivity result = open(map);
        TextView kms = result.findViewById(R.id.tv_kms);
        assertEquals("30,000 Kms", kms.getText().toString());
        kms.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_kms)).setText("90000");
        dialog.findViewById(R.id.btnUpdate).performClick();
        map.put("kms_driven", "90000");
        String byKms = band(valuation(map).getAll_conditions().getGood());
        waitFor(() -> price(result).equals(byKms));
        assertEquals("90,000 Kms", kms.getText().toString());

        result.findViewById(R.id.tv_location).performClick();
        Intent pick = shadowOf(result).getNextStartedActivity();
        assertEquals(LocationPickerActivity.class.getName(), pick.getComponent().getClassName());
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, pick).setup().get();
        click(picker.findViewById(R.id.rv_locations), "Mumbai");
        shadowOf(result).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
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
        waitFor(() -> trims.getCount() == 3 && trims.getSelectedItemPosition() == 2);
        trims.setSelection(0);
        result = next(result);
        assertEquals("E", result.data.getTrim());
        map.put("trim", "E");
        assertEquals(band(valuation(map).getAll_conditions().getGood()), price(result));

        Spinner years = result.findViewById(R.id.spinner_year);
        waitFor(() -> years.getCount() > 5 && "2020".equals(years.getSelectedItem()));
        years.setSelection(years.getSelectedItemPosition() + 1);
        result = next(result);
        assertEquals("2019 E", result.data.getYear() + " " + result.data.getTrim());

        Spinner party = result.findViewById(R.id.spinner_party);
        waitFor(() -> "Selling to individual".equals(party.getSelectedItem()));
        party.setSelection(1);
        result = next(result);
        assertEquals("b dealer", result.data.getTransaction_type() + " " + result.data.getCustomer_type());
        map.put("year", "2019");
        map.put("transaction_type", "b");
        map.put("customer_type", "dealer");
        assertEquals(band(valuation(map).getAll_conditions().getGood()), price(result));
    }

    // ---- helpers

    private static String price(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_obv_price)).getText().toString();
    }

    private static String band(OBVDataConditionModel c) {
        return GlobalMethods.convertValueToRs(c.getRange_from()) + " - " + GlobalMethods.convertValueToRs(c.getRange_to()) + "*";
    }

    private static void tap(View v) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing the text (or its nearest clickable parent). */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Lets the main looper run (its clock moving on) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static HashMap<String, String> usedMap(String make, String model, String year, String trim, String kms, String tt, String ct) {
        // the Used tab's request: its model turned into the map, nulls replaced
        OBVDataModel in = new OBVDataModel();
        in.setCategory_id("1");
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
        StandIn.server();
        AtomicReference<OBVResponse> answer = new AtomicReference<>();
        APIRequestHandler.getInstance().getOBVForAll(new HashMap<>(map), "used", new Callback<OBVResponse>() {
            @Override
            public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                answer.set(response.body());
            }

            @Override
            public void onFailure(Call<OBVResponse> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        StandIn.idleUntil(() -> answer.get() != null);
        assertEquals(answer.get().getErrors(), "success", answer.get().getCode());
        return answer.get().getData();
    }

    /** The result screen as the Used tab opens it with the answer. */
    private static OBVResultActivity open(HashMap<String, String> map) {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        OBVResultActivity.start(from, map, valuation(map), 0, false);
        return next(from);
    }

    /** Builds the result screen the activity started last. */
    private static OBVResultActivity next(Activity from) {
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> started.get() != null || started.compareAndSet(null, shadowOf(from).getNextStartedActivity()) && started.get() != null);
        assertEquals(OBVResultActivity.class.getName(), started.get().getComponent().getClassName());
        OBVResultActivity a = Robolectric.buildActivity(OBVResultActivity.class, started.get()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }
}
