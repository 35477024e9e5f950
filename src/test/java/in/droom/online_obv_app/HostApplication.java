/*
 * Prepares every Robolectric test process before the app's own start-up runs. onCreate reuses one
 * temporary folder as external storage, empties FileProvider's static root cache and drops the
 * Material snackbar manager by reflection, resets the city-lookup flag, starts StandIn.server()
 * and installs the androidx start-up provider, all before super.onCreate. Only the intro
 * preference is written after it, once the app's own start-up has run.
 */
package in.droom.online_obv_app;

import androidx.core.content.FileProvider;
import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import in.droom.online_obv_app.main.OBVApplication;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;

/**
 * The host's part before the app's own start: one device storage for the whole run (Robolectric would
 * give each test its own), point the settings at the API stand-in and install the manifest's start-up
 * provider (a device does these before Application.onCreate; Robolectric creates providers only on
 * demand). Each test is a new process. Named in robolectric.properties.
 */
public class HostApplication extends OBVApplication {

    /**
     * Static, so only the first onCreate creates the folder and every later test's application
     * reuses it.
     */
    private static Path storage;

    @Override
    public void onCreate() {
        try {
            if (storage == null) storage = Files.createTempDirectory("obv-storage");
            // a new process starts with FileProvider's roots unread (Robolectric gives each test new folders)
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // nor a message on screen (the snackbar queue is a static of the library; a message left from the last
            // test would keep every new one waiting)
            Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (IOException | ReflectiveOperationException e) {
            // A renamed field or a failed folder fails app start here, rather than letting the
            // test run with the last test's state.
            throw new IllegalStateException(e);
        }
        // Runs after the try, so storage is already set even on the first call.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        AppConstants.IS_GPS_CALLED = false; // a new process has not looked up the user's city yet
        StandIn.server();
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        super.onCreate();
        // the job tests start as a user who has left the intro with "don't show again" ticked; the intro's own
        // test (HelpPushTest) starts as a new user
        GlobalMethods.saveToPrefs("tutorial_disabled", true, GlobalMethods.BOOLEAN);
    }
}
