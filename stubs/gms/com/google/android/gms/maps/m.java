// Stand-in for Google Maps' OnMarkerClickListener: true when the click is handled, false for the default (info window, camera to the marker).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public interface m {
    boolean b(Marker marker);
}
