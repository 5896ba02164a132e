// Stand-in for Google Maps' CameraUpdateFactory (same factory as b).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory extends b {
    public static CameraUpdate newLatLng(LatLng latLng) {
        return a(latLng);
    }
}
