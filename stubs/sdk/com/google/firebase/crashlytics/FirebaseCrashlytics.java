// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics: writes each message it is given as a log line (tag FirebaseCrashlytics); nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * The setting is only logged, not stored; the SDK keeps it across launches.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.i(TAG, "collection enabled = " + enabled);
    }
}
