package in.droom.online_obv_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.OBVMobileActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.models.SelectableItemEntity;

/** Jobs of issue 11: the phone price, the component scan of this phone, the instacash sale. */
@RunWith(RobolectricTestRunner.class)
public class MobileScanTest {

    @Test
    public void phonePriceFromTheDrawer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        OBVMobileActivity mobile = Robolectric.buildActivity(OBVMobileActivity.class, drawer(home, R.string.obv_for_mobile)).setup().get();
        mobile.findViewById(R.id.rb_individual).performClick();
        pick(mobile, R.id.spinner_make, "Samsung");
        pick(mobile, R.id.spinner_model, "Galaxy M34");
        pick(mobile, R.id.spinner_year, "6-12 Months");
        mobile.findViewById(R.id.btn_next).performClick();
        StandIn.idleUntil(() -> shadowOf(mobile).peekNextStartedActivity() != null);
        OBVResultActivity result = Robolectric.buildActivity(OBVResultActivity.class, shadowOf(mobile).getNextStartedActivity()).setup().get();
        // Galaxy M34 16999 new, 6-12 months 0.62, sold to an individual, charger in the box (+2%)
        double price = 16999 * 0.62 * 1.02;
        assertEquals(fair(price), text(result, R.id.tv_obv_price));
        assertTrue(find(result.findViewById(R.id.ll_specs), "Exynos 1280") != null);

        result.findViewById(R.id.layout_refine_mob_title).performClick();
        widget(result.findViewById(R.id.ll_refine_cb), "Box", R.id.cb).performClick();
        widget(result.findViewById(R.id.ll_refine_switch), "Screen free of cracks", R.id.toggleBtn).performClick();
        result.findViewById(R.id.btn_refine_mob).performClick();
        String refined = fair(price * 1.02 * 0.88);
        StandIn.idleUntil(() -> refined.equals(text(result, R.id.tv_obv_price)));
    }

    // ---- helpers

    /** The fair band the stand-in gives for a phone worth g: g x 0.86, less and more 3.5%, to tens. */
    private static String fair(double g) {
        return "\u20b9" + inr(Math.round(g * 0.86 * 0.965 / 10) * 10) + " - \u20b9" + inr(Math.round(g * 0.86 * 1.035 / 10) * 10) + "*";
    }

    private static String inr(long n) {
        return n >= 1000 ? inr(n / 1000) + "," + String.format("%03d", n % 1000) : String.valueOf(n);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first text view under root showing text. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The control of the row labelled label. */
    private static View widget(View root, String label, int id) {
        return ((View) find(root, label).getParent()).findViewById(id);
    }

    private static Intent drawer(HomeActivity home, int title) {
        ListView menu = home.findViewById(R.id.base_menu_list);
        int pos = home.getMenuItemPosFromId(title);
        menu.performItemClick(menu.getAdapter().getView(pos, null, menu), pos, pos);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the spinner (it loads its list), waits for the row and picks it. */
    private static void pick(Activity activity, int id, String row) {
        Spinner spinner = ((LabelledSpinner) activity.findViewById(id)).getSpinner();
        long t = SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        StandIn.idleUntil(() -> indexOf(spinner, row) >= 0);
        spinner.setSelection(indexOf(spinner, row));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(Spinner spinner, String row) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (row.equals(nameOf(spinner.getAdapter().getItem(i)))) return i;
        return -1;
    }

    private static String nameOf(Object item) {
        return item instanceof SelectableItemEntity ? ((SelectableItemEntity) item).getName() : String.valueOf(item);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + view.getClass().getSimpleName() + " " + (view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) : "") + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + " ");
    }
}
