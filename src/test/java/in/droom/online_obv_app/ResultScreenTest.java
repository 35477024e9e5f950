package in.droom.online_obv_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.models.OBVDataConditionModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.util.GlobalMethods;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @BeforeClass
    public static void mainThreadCallbacks() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void gaugeShowsEachConditionBand() {
        OBVResultActivity result = usedResult("Maruti Suzuki", "Swift", "2019", "VXi", "40000", "s", "individual");
        OBVDataModel data = result.data;
        TextView price = result.findViewById(R.id.tv_obv_price);
        int[] ids = {R.id.selector_fair, R.id.selector_good, R.id.selector_verygood, R.id.selector_excellent};
        OBVDataConditionModel[] bands = {data.getAll_conditions().getFair(), data.getAll_conditions().getGood(),
                data.getAll_conditions().getVeryGood(), data.getAll_conditions().getExcellent()};
        for (int i = 3; i >= 0; i--) {
            View sv = result.findViewById(ids[i]);
            System.out.println("DBG " + sv + " en=" + sv.isEnabled() + " cond=" + result.data.getCondition() + " frag=" + result.getActiveFragment());
            tap(sv);
            System.out.println("DBG after " + price.getText() + " cond=" + result.data.getCondition()+ " " + (price == result.getActiveFragment().getView().findViewById(R.id.tv_obv_price)));
            assertEquals(band(bands[i]) + "*", price.getText().toString());
        }
    }

    // ---- helpers

    private static String band(OBVDataConditionModel c) {
        return GlobalMethods.convertValueToRs(c.getRange_from()) + " - " + GlobalMethods.convertValueToRs(c.getRange_to());
    }

    private static void tap(View v) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        StandIn.idleUntil(() -> true);
    }

    /** A used valuation as the Used tab sends it, then the result screen the app opens with the answer. */
    private static OBVResultActivity usedResult(String make, String model, String year, String trim, String kms, String tt, String ct) {
        StandIn.server();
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
        AtomicReference<OBVResponse> answer = new AtomicReference<>();
        APIRequestHandler.getInstance().getOBVForAll(map, "used", new Callback<OBVResponse>() {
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
        assertEquals("success", answer.get().getCode());
        return open(map, answer.get().getData(), 0);
    }

    private static OBVResultActivity open(HashMap<String, String> map, OBVDataModel data, int type) {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        OBVResultActivity.start(from, map, data, type, false);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        OBVResultActivity a = Robolectric.buildActivity(OBVResultActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> true);
        return a;
    }
}
