// Stand-in for com.kochava.tracker.Tracker: start writes a log line (tag KochavaTracker); nothing is sent.
package com.kochava.tracker;

import android.content.Context;
import android.util.Log;

public class Tracker {
    private static final Tracker instance = new Tracker();

    public static Tracker getInstance() {
        return instance;
    }

    public void startWithAppGuid(Context context, String appGuid) {
        Log.i("KochavaTracker", "start app guid " + appGuid);
    }
}
