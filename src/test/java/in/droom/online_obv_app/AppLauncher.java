/*
 * Builds the app's start screen under Robolectric and prints the visible text it shows. It asserts
 * nothing; it is a look at the first screen, not a check. After setup it lets queued work run for
 * two wall-clock seconds so server answers can reach the screen. It then walks the view tree
 * depth-first from the decor view.
 */
package in.droom.online_obv_app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.droom.online_obv_app.activity.HomeActivity;

/**
 * The start: does the host's part (Robolectric runs OBVApplication, then the launcher activity) against
 * the API stand-in, and prints what the first screen shows. Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        System.out.println("API stand-in at " + StandIn.server().url());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        long settle = System.currentTimeMillis() + 2000;
        StandIn.idleUntil(() -> System.currentTimeMillis() > settle);
        System.out.println("== " + home.getTitle());
        print(home.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so the walk stops here. The same indent is passed
        // down, so the printed lines stay flat.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
