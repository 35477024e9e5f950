// Stand-in for com.microsoft.clarity.Clarity: initialisation writes a log line (tag Clarity); nothing is recorded or sent.
package com.microsoft.clarity;

import android.content.Context;
import android.util.Log;

public final class Clarity {
    private Clarity() {
    }

    public static void initialize(Context context, ClarityConfig config) {
        Log.i("Clarity", "initialize project " + config.projectId);
    }
}
