package in.droom.online_obv_app;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;

import in.droom.online_obv_app.main.OBVApplication;

/**
 * The host's part before the app's own start: point the settings at the API stand-in and install the
 * manifest's start-up provider (a device does both before Application.onCreate; Robolectric creates
 * providers only on demand). Named in robolectric.properties.
 */
public class HostApplication extends OBVApplication {

    @Override
    public void onCreate() {
        StandIn.server();
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        super.onCreate();
    }
}
