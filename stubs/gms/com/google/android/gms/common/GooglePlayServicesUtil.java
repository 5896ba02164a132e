// Stand-in for Google Play services' GooglePlayServicesUtil (its availability check).
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    /** The map stand-ins need nothing installed, so services are always available. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
