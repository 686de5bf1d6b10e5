// Stand-in for Google Play services (not served by any registry), reached by main only through
// reflection: this machine has no Play services, and the stand-in answers that they are available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 is ConnectionResult.SUCCESS. */
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    public void makeGooglePlayServicesAvailable(android.app.Activity activity) {
    }
}
