/*
 * Shadows Geocoder so every instance answers from one static address list. in() sets up the rest
 * of the device's location: it grants fine location, enables GPS with a last known fix, and fills
 * the list with a single address for the city at the same coordinates. Until in() runs,
 * getFromLocation returns an empty list. Because the list is static, the latest call to in() holds
 * for every geocoder created afterwards in the same process.
 */
package in.droom.online_obv_app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host's part of the device's location: the location permission, a last known GPS fix and the address the
 * geocoder gives for it (Robolectric's own geocoder shadow answers per instance, and the app makes its own).
 * A test that uses it names it in {@code @Config(shadows = DeviceLocation.class)}.
 */
@Implements(Geocoder.class)
public class DeviceLocation {

    private static List<Address> addresses = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /**
     * The coordinates and maxResults are ignored, so any lookup returns the address that in()
     * stored.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses;
    }

    /** This device stands in the given city, with the location permission granted. */
    static void in(String city, double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.getDefault());
        address.setLocality(city);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        // List.of gives an unmodifiable list, so app code that adds to or removes from the
        // returned list throws.
        addresses = List.of(address);
    }
}
