// Stand-in for Google Play services' GooglePlayServicesUtil (same check as e).
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil extends e {
    public static int isGooglePlayServicesAvailable(Context context) {
        return a(context);
    }
}
