// Stand-in for com.google.firebase.FirebaseApp: initialisation always succeeds (the Crashlytics and Messaging stand-ins need no configuration).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
