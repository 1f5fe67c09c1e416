// Stand-in for com.facebook.stetho.Stetho (debug bridge, not available here): offers no inspection, only
// logs the call.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public final class Stetho {

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
        Log.d("Stetho", "initializeWithDefaults " + context.getPackageName());
    }
}
