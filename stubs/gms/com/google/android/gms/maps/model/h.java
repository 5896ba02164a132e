// Stand-in for Google Maps' Parcel reader/writer of LatLng (LatLng.a).
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class h {
    public static LatLng a(Parcel in) {
        return new LatLng(in.readDouble(), in.readDouble());
    }

    public static void a(LatLng latLng, Parcel out) {
        out.writeDouble(latLng.latitude);
        out.writeDouble(latLng.longitude);
    }
}
