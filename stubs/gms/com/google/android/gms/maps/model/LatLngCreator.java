// Stand-in for Google Maps' Parcel reader of LatLng (LatLng.CREATOR).
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class LatLngCreator {
    public LatLng createFromParcel(Parcel in) {
        return new LatLng(in.readDouble(), in.readDouble());
    }
}
