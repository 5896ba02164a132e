// Stand-in for Google Maps' CameraUpdateFactory under its short name.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b {
    /** Zooms in one level. */
    public static CameraUpdate a() {
        return new CameraUpdate(null, 1);
    }

    /** Moves the centre of the map to the point. */
    public static CameraUpdate a(LatLng latLng) {
        return new CameraUpdate(latLng, 0);
    }
}
