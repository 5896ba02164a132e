// Stand-in for Google Maps' VisibleRegion: the area the map shows (f).
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds f;

    public VisibleRegion(LatLngBounds bounds) {
        f = bounds;
    }
}
