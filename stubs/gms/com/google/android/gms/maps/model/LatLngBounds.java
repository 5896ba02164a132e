// Stand-in for Google Maps' LatLngBounds: the south-west and north-east corners of an area.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public static final g a = new g();

    /** The south-west corner, under the two short names the code reads. */
    public final LatLng b;
    public final LatLng b_3;
    /** The north-east corner. */
    public final LatLng c;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        b = b_3 = southwest;
        c = northeast;
    }
}
