// Stand-in for com.crashlytics.android.Crashlytics (crash reporting, not available here): logs what it is
// given to the Android log; works without initialisation.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }

    public static void setUserEmail(String email) {
        Log.d(TAG, "user email " + email);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, key + " = " + value);
    }
}
