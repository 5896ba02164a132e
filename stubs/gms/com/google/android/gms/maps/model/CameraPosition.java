// Stand-in for Google Maps' CameraPosition: the point at the centre of the map and the zoom level.
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class CameraPosition {
    public static final CameraPositionCreator CREATOR = new CameraPositionCreator();

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public void writeToParcel(Parcel out, int flags) {
        target.writeToParcel(out, flags);
        out.writeFloat(zoom);
    }
}
