// Stand-in for Google Play services' GoogleApiAvailability (an outside service): Play services count as present.
package com.google.android.gms.common;

import android.content.Context;
import android.util.Log;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 is ConnectionResult.SUCCESS. */
    public int isGooglePlayServicesAvailable(Context context) {
        Log.i("GoogleApiAvailability", "isGooglePlayServicesAvailable -> 0 (SUCCESS)");
        return 0;
    }
}
