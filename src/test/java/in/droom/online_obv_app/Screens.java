/*
 * Test helpers that find a view by its exact text with a depth-first walk of the view tree, tap
 * it, and run Robolectric's main looper until a condition holds or time runs out. They also read
 * the price shown on a screen and build the band text for a condition.
 */
package in.droom.online_obv_app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import in.droom.online_obv_app.models.OBVDataConditionModel;
import in.droom.online_obv_app.util.GlobalMethods;

/** What the result-screen and recents tests share: finding and tapping views by their text, waiting, the shown price. */
final class Screens {

    private Screens() {
    }

    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // Idling runs whatever the click posted before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
    static View find(View v, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too; the first
        // match in child order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
    /** Lets the main looper run (its clock moving on) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // Wall-clock limit of 15 s; each pass moves the looper clock 20 ms, so delayed posts also
        // fire.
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
    static String price(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_obv_price)).getText().toString();
    }
    static String band(OBVDataConditionModel c) {
        // The two converted bounds are joined by " - " with a trailing "*".
        return GlobalMethods.convertValueToRs(c.getRange_from()) + " - " + GlobalMethods.convertValueToRs(c.getRange_to()) + "*";
    }
}
