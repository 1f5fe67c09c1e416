// Stand-in for com.google.android.gms.maps.MapsInitializer (Google Play services maps, not available here):
// the stand-in maps need no set-up, so initialising always succeeds.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.Log;

public final class MapsInitializer {

    /** Result code for a successful initialisation. */
    private static final int SUCCESS = 0;

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        Log.d("MapsInitializer", "initialize " + context);
        return SUCCESS;
    }
}
