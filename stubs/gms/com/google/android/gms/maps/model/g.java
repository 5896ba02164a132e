// Stand-in for Google Maps' Parcel reader/writer of LatLngBounds (LatLngBounds.a).
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class g {
    public static LatLngBounds a(Parcel in) {
        LatLng southwest = h.a(in);
        return new LatLngBounds(southwest, h.a(in));
    }

    public static void a(LatLngBounds bounds, Parcel out) {
        h.a(bounds.b, out);
        h.a(bounds.c, out);
    }
}
