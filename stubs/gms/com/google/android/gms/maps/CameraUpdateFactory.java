// Stand-in for Google Maps' CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {
    /** Zooms in one level. */
    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, 1);
    }

    /** Moves the centre of the map to the point. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, 0);
    }
}
