/*
 * Robolectric tests for the recent-searches list, the home screen's blocks, and the photo,
 * number-plate and voice inputs of the Used tab's search box. Valuations are fetched through the
 * app's APIRequestHandler from StandIn's server and saved with DBUtil, as the valuation screens
 * would save them, before the screens under test are opened. Screens are built by hand from the
 * intents earlier screens started, and the helpers walk the search view's children by index, read
 * the latest dialog, and wait with waitFor or StandIn.idleUntil. Images for recognition are drawn
 * by stripes, which lays a text out as bit stripes.
 */
package in.droom.online_obv_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static in.droom.online_obv_app.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.activity.RecentsActivity;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.customviews.CustomSearchView;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.fragments.obv.UsedOBVHomeFragment;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.sqlite.DBUtil;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.ImageSelectionUtil;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/** Recents, home-block cards, and photo, number-plate and voice search. */
@RunWith(RobolectricTestRunner.class)
public class RecentsSearchTest {

    @Test
    public void recentsFromDrawerAndResultBarValueAgain() {
        // Two valuations are saved, a car and then a phone, so the recents list holds exactly two
        // entries.
        HashMap<String, String> car = map("1", "Hyundai", "Creta", "2020", "SX", "30000");
        saveRecent(answer(car, false));
        HashMap<String, String> phone = map("6", "Samsung", "Galaxy M34", null, null, null);
        // The phone request adds is_mobile, age and condition on top of the common fields, and
        // answer sends it through getOBVForPhone.
        phone.put("is_mobile", "1");
        phone.put("age", "3");
        phone.put("condition", "fair");
        saveRecent(answer(phone, true));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView drawer = home.menuListView;
        // The drawer entry is found by its visible text, not by id, and every position showing it
        // is clicked.
        for (int i = 0; i < drawer.getCount(); i++)
            if (find(drawer.getAdapter().getView(i, null, drawer), "Recent Searches") != null) drawer.performItemClick(null, i, i);
        RecentsActivity recents = build(RecentsActivity.class, home);
        ListView list = recents.findViewById(R.id.lv_recents);
        // The phone, saved last, is row 0 and the car row 1, so the list is newest first.
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Hyundai Creta SX", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.btn).performClick();
        OBVResultActivity result = build(OBVResultActivity.class, recents);
        // The car's result shows the good-condition band, while the phone's request said "fair",
        // so its result shows the fair band.
        assertEquals(band(answer(car, false).getAll_conditions().getGood()), price(result));

        result.findViewById(R.id.quick_recents).performClick();
        recents = build(RecentsActivity.class, result);
        list = recents.findViewById(R.id.lv_recents);
        row = list.getAdapter().getView(0, null, list);
        assertEquals("Samsung Galaxy M34", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.btn).performClick();
        OBVResultActivity phoneResult = build(OBVResultActivity.class, recents);
        assertEquals(5, phoneResult.inputType);
        assertEquals("Samsung Galaxy M34", ((TextView) phoneResult.findViewById(R.id.tv_name_mob)).getText().toString());
        assertEquals(band(answer(phone, true).getAll_conditions().getFair()), price(phoneResult));
    }

    @Test
    public void offlineRecentOpensTheStoredResult() {
        OBVDataModel stored = answer(map("2", "Bajaj", "Pulsar 150", "2018", "Twin Disc", "25000"), false);
        saveRecent(stored);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats itself as offline; the unchanged count of
        // /getprice requests shows the result came from the database.
        shadowOf(cm).setActiveNetworkInfo(null);
        int calls = StandIn.server().received("/getprice").size();
        RecentsActivity recents = Robolectric.buildActivity(RecentsActivity.class).setup().get();
        ListView list = recents.findViewById(R.id.lv_recents);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn).performClick();
        OBVResultActivity result = build(OBVResultActivity.class, recents);
        assertEquals(band(stored.getAll_conditions().getGood()), price(result));
        assertEquals(calls, StandIn.server().received("/getprice").size());
    }

    @Test
    public void recentsOfAnOlderVersionStayAfterTheUpdate() {
        // the file version 4 of the app left: its recents table and its orders table
        File file = RuntimeEnvironment.getApplication().getDatabasePath("online_obv_app.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE recentsTable (_id integer PRIMARY KEY AUTOINCREMENT, category_id text, category_name text, make text, " +
                "model text, year text, trim text, kms_driven text, photo text, customer_type text, transaction_type text, fair_min integer, " +
                "fair_max integer, good_min integer, good_max integer, verygood_min integer, verygood_max integer, excellent_min integer, " +
                "excellent_max integer, new_car_price text, tco text, city text)");
        old.execSQL("CREATE TABLE ordersTable (_id integer primary key autoincrement, order_id integer, UNIQUE (order_id))");
        old.execSQL("INSERT INTO recentsTable (category_id, make, model, year, trim, kms_driven, customer_type, transaction_type, fair_min, " +
                "fair_max, good_min, good_max, verygood_min, verygood_max, excellent_min, excellent_max, city) VALUES ('1', 'Maruti', 'Swift', " +
                "'2015', 'VXI', '60000', 'individual', 's', 300000, 320000, 330000, 350000, 360000, 380000, 390000, 410000, 'Pune')");
        old.setVersion(4);
        old.close();
        // Saving the new recent opens the database through the app, so its upgrade runs over the
        // old tables and the old row must survive it.
        saveRecent(answer(map("1", "Hyundai", "Creta", "2020", "SX", "30000"), false));
        RecentsActivity recents = Robolectric.buildActivity(RecentsActivity.class).setup().get();
        ListView list = recents.findViewById(R.id.lv_recents);
        // The new recent comes first and the old row second.
        assertEquals(2, list.getCount());
        assertEquals("Maruti Swift VXI", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name)).getText().toString());
    }

    @Test
    @Config(shadows = DeviceLocation.class)
    public void homeBlockCardValuesItAgain() {
        // a city no other test values in, so its "near you" block holds this test's searches only
        DeviceLocation.in("Hyderabad", 17.39, 78.49);
        HashMap<String, String> baleno = map("1", "Maruti Suzuki", "Baleno", "2019", "Zeta", "35000");
        baleno.put("city", "Hyderabad");
        saveRecent(answer(baleno, false));
        // the first start finds the user's city (its blocks were asked for before); home opened again shows that city's
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> "Hyderabad".equals(GlobalMethods.getFromPrefs("user_location", GlobalMethods.STRING))
                && card(fragment(first, UsedOBVHomeFragment.class).getView(), first.getString(R.string.recently_added_on_obv)) != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View used = fragment(home, UsedOBVHomeFragment.class).getView();
        AtomicReference<View> card = new AtomicReference<>();
        // compareAndSet stores the first non-null card; while card returns null the reference
        // stays null and the wait goes on.
        waitFor(() -> card.compareAndSet(null, card(used, home.getString(R.string.top_searched_vehicle_near_you))) && card.get() != null);
        String name = ((TextView) card.get().findViewById(R.id.tv_vehicle_name)).getText().toString();
        card.get().performClick();
        OBVResultActivity result = build(OBVResultActivity.class, home);
        assertEquals(name, GlobalMethods.getMakeModelTrim(result.data));
        // The card carries its own kms, transaction type and customer type rather than the ones
        // used for the saved recent.
        assertEquals("40000 s dealer", result.data.getKms_driven() + " " + result.data.getTransaction_type() + " " + result.data.getCustomer_type());
        // the card carries the condition of the searches it was made from; the screen shows that band
        OBVDataModel again = answer(result.inputMap, false);
        assertEquals(again.getCondition(), result.data.getCondition());
        assertEquals(GlobalMethods.convertValueToRs(again.getRange_from()) + " - " + GlobalMethods.convertValueToRs(again.getRange_to()) + "*", price(result));
    }

    @Test
    public void photoAndNumberPlateFillTheUsedForm() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View used = fragment(home, UsedOBVHomeFragment.class).getView();
        // The search view's children are reached by index: child 1 of its inner layout holds the
        // icons, where icon 2 opens the photo search and icon 1 the number-plate search.
        ViewGroup icons = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) used.findViewById(R.id.search_view)).getChildAt(0)).getChildAt(0)).getChildAt(1);
        icons.getChildAt(2).performClick();
        click(dialog(), "Camera");
        assertEquals(35, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting the permission and calling onRequestPermissionsResult by hand plays the
        // system's answer to the request.
        home.onRequestPermissionsResult(35, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // a photo the stand-in cannot read: the app offers to scan again
        Intent capture = started(home);
        // The photo is written to the file the app gave the camera before RESULT_OK is delivered.
        ImageIO.write(stripes("a wall"), "png", ImageSelectionUtil.mCameraOutputFile);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> find(dialog(), "Scan again") != null);
        click(dialog(), "Scan again");
        click(dialog(), "Camera");
        capture = started(home);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        ImageIO.write(stripes("Swift in white"), "png", ImageSelectionUtil.mCameraOutputFile);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        // The expected year is the current year.
        String year = "" + LocalDate.now().getYear();
        waitFor(() -> ("Maruti Suzuki Swift " + year + " LXi").equals(form(used)));

        waitFor(() -> icons.getChildAt(1).getVisibility() == View.VISIBLE); // once the app info allows plates
        icons.getChildAt(1).performClick();
        click(dialog(), "Gallery");
        Intent pick = started(home);
        Uri image = Uri.parse("content://media/external/images/media/41");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(stripes("DL3CAB1234"), "png", png);
        // The content resolver is told to serve the PNG bytes for this URI, as a gallery pick
        // would.
        shadowOf(home.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        waitFor(() -> "Maruti Suzuki Swift 2019 VXi".equals(form(used)));
    }

    @Test
    public void voiceSearchFillsTheSearchBox() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CustomSearchView search = fragment(home, UsedOBVHomeFragment.class).getView().findViewById(R.id.search_view);
        // the mic of the search box (kept hidden by the search view itself)
        ((ViewGroup) ((ViewGroup) ((ViewGroup) search.getChildAt(0)).getChildAt(0)).getChildAt(1)).getChildAt(3).performClick();
        Intent speech = started(home);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // Two alternatives are returned, and the search box takes the first.
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("hyundai creta 2020", "hyundai greta"));
        shadowOf(home).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("hyundai creta 2020", search.getEditText().getText().toString());
    }

    // ---- helpers

    /** A photo showing the text as the stand-in reads it: one 8 px stripe per bit, dark for 1. */
    private static BufferedImage stripes(String text) {
        // Each char gives 8 stripes of 8 px, hence a width of 64 px per char and a height of 16
        // px.
        BufferedImage img = new BufferedImage(text.length() * 64, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < text.length() * 8; i++) {
            // Bit i is bit 7 - i % 8 of char i / 8, most significant first, so "A" (0x41,
            // 01000001) gives dark stripes at positions 1 and 7; only the low 8 bits of each char
            // are drawn.
            boolean one = (text.charAt(i / 8) >> (7 - i % 8) & 1) == 1;
            for (int x = i * 8; x < i * 8 + 8; x++)
                for (int y = 0; y < 16; y++) img.setRGB(x, y, one ? 0 : 0xFFFFFF);
        }
        return img;
    }

    /** The vehicle the Used tab's form shows (the recognised product in place of the search box), then year and trim. */
    private static String form(View tab) {
        // Child 2 holds the recognised product; with fewer than two children nothing is shown, the
        // builder starts empty and the result begins with a space.
        ViewGroup shown = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) tab.findViewById(R.id.search_view)).getChildAt(0)).getChildAt(0)).getChildAt(2);
        StringBuilder b = new StringBuilder(shown.getChildCount() < 2 ? "" : ((TextView) ((ViewGroup) shown.getChildAt(1)).getChildAt(1)).getText());
        for (int id : new int[]{R.id.spinner_year, R.id.spinner_trim})
            b.append(" ").append(((LabelledSpinner) tab.findViewById(id)).getSpinner().getSelectedItem());
        return b.toString();
    }

    private static View dialog() {
        // The decor view lets a dialog's contents be searched by text.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }


    private static Intent started(Activity from) {
        AtomicReference<Intent> started = new AtomicReference<>();
        // The same compareAndSet pattern as in the card wait keeps the first started intent once
        // one appears.
        waitFor(() -> started.compareAndSet(null, shadowOf(from).getNextStartedActivity()) && started.get() != null);
        return started.get();
    }

    private static HashMap<String, String> map(String cat, String make, String model, String year, String trim, String kms) {
        OBVDataModel in = new OBVDataModel();
        in.setCategory_id(cat);
        in.setMake(make);
        in.setModel(model);
        in.setYear(year);
        in.setTrim(trim);
        in.setKms_driven(kms);
        in.setTransaction_type("s");
        in.setCustomer_type("individual");
        HashMap<String, String> map = in.convertOBVDataToMap();
        GlobalMethods.replaceNullValues(map);
        return map;
    }

    /** The stand-in's answer, fetched with the app's own request handler. */
    private static OBVDataModel answer(HashMap<String, String> map, boolean phone) {
        // The server is asked for before the request is sent; its return value is not used.
        StandIn.server();
        AtomicReference<OBVResponse> answer = new AtomicReference<>();
        Callback<OBVResponse> cb = new Callback<OBVResponse>() {
            @Override
            public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                answer.set(response.body());
            }

            @Override
            public void onFailure(Call<OBVResponse> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
        // The handler gets a copy of the map, so the caller's map is not changed by the request.
        if (phone) APIRequestHandler.getInstance().getOBVForPhone(new java.util.LinkedHashMap<>(map), cb);
        else APIRequestHandler.getInstance().getOBVForAll(new HashMap<>(map), "used", cb);
        StandIn.idleUntil(() -> answer.get() != null);
        // A code other than "success" fails the test, with the answer's errors as the message.
        assertEquals(answer.get().getErrors(), "success", answer.get().getCode());
        return answer.get().getData();
    }

    /** Saves a result as the valuation screens do once the answer has come. */
    private static void saveRecent(OBVDataModel data) {
        // The date is stamped before DBUtil writes the row, as the valuation screens stamp it.
        data.date = GlobalMethods.getCurrentDate();
        DBUtil.saveDataToDB(data);
    }



    private static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        // Returns the first fragment of the type the home screen holds, failing the test if there
        // is none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first card of the home block with this title, or null while it is not shown. */
    private static View card(View tab, String title) {
        // The block is found through its header text; the header's parent holds the recycler with
        // the cards.
        View header = find(tab, title);
        if (header == null) return null;
        ViewGroup cards = ((View) header.getParent()).findViewById(R.id.recycler_home_block_item);
        return cards.getChildCount() > 0 ? cards.getChildAt(0) : null;
    }


    /** Builds the screen the activity started last (once the stand-in has answered). */
    private static <T extends Activity> T build(Class<T> type, Activity from) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        // Moving the clock on a second lets the new screen's delayed work run before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

}
