/*
 * Starts one ApiServer on first use, keeps it in a static field for every later test, and
 * publishes its URL through system properties and AppConstants. idleUntil pumps the main looper so
 * replies posted from background threads get handled.
 */
package in.droom.online_obv_app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import in.droom.online_obv_app.util.AppConstants;
import stubserver.ApiServer;

/** Starts the API stand-in once per test JVM and points the app's settings at it. */
public final class StandIn {

    private static ApiServer server;

    private StandIn() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            // Port 0 lets the system choose a free port.
            server = ApiServer.start(0);
            String url = server.url();
            // The properties are set only on the first start, so a test that changes one must
            // restore it.
            System.setProperty("obv.base_url", url);
            System.setProperty("obv.payment_url", url + "/payment");
            System.setProperty("obv.pincode_url", url);
            System.setProperty("obv.imaging_url", url + "/");
            System.setProperty("obv.vision_url", url + "/");
        }
        // Reassigned on every call, so each caller finds them pointing at this server.
        AppConstants.BASE_URL = server.url();
        AppConstants.PAYMENT_URL = server.url() + "/payment";
        return server;
    }

    /** Runs the main looper until the condition holds (answers from the stand-in arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Gives up after 10 s; the 10 ms sleep between drains gives background threads time to
            // post.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final drain handles anything posted by the step that made the condition true; with a
        // condition that is always true, this is the only drain.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
