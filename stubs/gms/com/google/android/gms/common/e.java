// Stand-in for Google Play services' availability check (the short name the code calls).
package com.google.android.gms.common;

import android.content.Context;

public class e {
    /** The map stand-ins need nothing installed, so services are always available. */
    public static int a(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
