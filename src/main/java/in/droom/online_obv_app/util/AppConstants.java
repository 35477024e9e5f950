/*
 * Holds mutable static fields that screens and tasks read and write directly, with no locking. The
 * network hosts fall back to fixed defaults unless system properties are set. The temporary report
 * maps live for the whole process until someone clears them; the real estate result clears the url
 * and file maps when a new location result arrives.
 */
package in.droom.online_obv_app.util;

import android.os.Environment;

import in.droom.online_obv_app.models.StaticDataEntity;

import java.util.HashMap;

/**
 * App-wide settings and state. The hosts are settings: a run or test points them elsewhere through
 * Java system properties.
 */
public class AppConstants {
    /**
     * Read once, when this class is loaded.
     */
    public static String BASE_URL = System.getProperty("obv.base_url", "https://obv.example");
    public static String PAYMENT_URL = System.getProperty("obv.payment_url", "https://payment.example/pay");
    public static boolean IS_BASE_URL_LOADED = false;

    // This device, and this device as the server recognises it (from app info)
    public static String DEVICE_BRAND, DEVICE_NAME, DEVICE_STORAGE;
    public static String DEVICE_BATTERY_HEALTH, DEVICE_BATTERY_TECH;
    public static String OBV_DEVICE_MAKE, OBV_DEVICE_MODEL, OBV_DEVICE_PHOTO;

    // Switches from app info: 0 no update, 1 forced update, 2 update whose "No" exits
    public static boolean CAN_SCAN_PHONE = false;
    public static boolean NUMBER_SCANNER_ENABLED = false;
    public static int APP_UPDATE_REQUIRED = 0;
    public static String APP_UPDATE_MESSAGE = "";

    public static boolean IS_IN_PAYMENT = false;
    public static boolean TUTORIAL_STARTED = false;
    public static boolean IS_GPS_CALLED = false;
    public static boolean IS_CRASHLYTICS_ENABLED = false;
    public static String debugLog = "";

    // The app's external files folder: + "files/Reports/", "files/Reports/Premium/", "files/Misc/"
    public static String DOWNLOAD_BASE_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/Android/data/in.droom.online_obv_app/";
    public static String DOWNLOADED_REPORT_COUNT = "0";

    // Report url / local file / report id, keyed by condition or "premium"
    public static HashMap<String, String> temp_downloaded_urls = new HashMap<>();
    public static HashMap<String, String> temp_downloaded_reports = new HashMap<>();
    public static HashMap<String, String> temp_downloaded_ids = new HashMap<>();

    /**
     * Null until the static content is loaded; the start-up static data task loads it only while
     * it is null.
     */
    public static StaticDataEntity staticDataEntity;
}
