// Stand-in for Google Maps' CameraPosition: the point at the centre of the map and the zoom level.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public static final d a = new d();

    /** The target, under the two short names the code reads. */
    public final LatLng b;
    public final LatLng b_3;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        b = b_3 = target;
        this.zoom = zoom;
    }
}
