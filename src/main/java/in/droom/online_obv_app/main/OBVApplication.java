/*
 * Process-wide Application that publishes itself as a static singleton and, at startup, sets the
 * base URL and starts crash reporting, session analytics, the local database and the social and
 * tracking SDKs. It also holds a shared list of other city names for the rest of the app.
 */
package in.droom.online_obv_app.main;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kochava.tracker.Tracker;
import com.microsoft.clarity.Clarity;
import com.microsoft.clarity.ClarityConfig;

import in.droom.online_obv_app.sqlite.DBHelper;
import in.droom.online_obv_app.sqlite.DBManager;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class OBVApplication extends Application {

    private ArrayList<String> otherCities;
    public static final String TAG = "OBVApplication";

    /**
     * Assigned in onCreate, so getInstance, getAppContext and getContext all return null before
     * that and the same object after.
     */
    private static OBVApplication mInstance;

    public static synchronized OBVApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    /**
     * Method used to apply install multidex dependency.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs before onCreate, so classes in secondary dex files are loadable by everything
        // onCreate starts.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "OBVAPP launch ");
        // Set before the initialisation below because DBHelper is built from getAppContext(),
        // which reads this field.
        mInstance = this;

        GlobalMethods.setupBaseUrl();
        FirebaseApp.initializeApp(this);
        String PROJECT_ID = "YOUR_CLARITY_PROJECT_ID";
        ClarityConfig clarityConfig = new ClarityConfig(PROJECT_ID);
        Clarity.initialize(this, clarityConfig);

        // Forced on here and then handed to Crashlytics, after the device id, model and brand are
        // written to the crash log.
        AppConstants.IS_CRASHLYTICS_ENABLED = true;
        String initMessage = "E/Crashlytics: : Init BO: id = " + GlobalMethods.getImeiId() +
                ", model = " + Build.MODEL + ", brand = " + Build.MANUFACTURER;
        FirebaseCrashlytics.getInstance().log(initMessage);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(AppConstants.IS_CRASHLYTICS_ENABLED);

        DBManager.initialize(getApplicationContext(), new DBHelper(getAppContext()));
        FacebookSdk.sdkInitialize(getApplicationContext());

        Tracker tracker = Tracker.getInstance();
        tracker.startWithAppGuid(getApplicationContext(),"YOUR_KOCHAVA_APP_GUID");
    }

    /**
     * Null until setOtherCities is called; the stored list is the caller's own object, not a copy.
     */
    public ArrayList<String> getOtherCities() {
        return otherCities;
    }

    public void setOtherCities(ArrayList<String> otherCities) {
        this.otherCities = otherCities;
    }
}
