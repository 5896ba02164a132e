// Stand-in for Google Maps' Parcel reader of LatLngBounds (LatLngBounds.CREATOR).
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class LatLngBoundsCreator {
    public LatLngBounds createFromParcel(Parcel in) {
        LatLng southwest = LatLng.CREATOR.createFromParcel(in);
        return new LatLngBounds(southwest, LatLng.CREATOR.createFromParcel(in));
    }
}
