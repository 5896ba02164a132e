// Stand-in for Google Maps' Parcel reader of CameraPosition (CameraPosition.CREATOR).
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class CameraPositionCreator {
    public CameraPosition createFromParcel(Parcel in) {
        return new CameraPosition(LatLng.CREATOR.createFromParcel(in), in.readFloat());
    }
}
