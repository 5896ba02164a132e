// Stand-in for Google Maps' OnMarkerDragListener: a at the start of a drag, b at its end.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public interface n {
    void a(Marker marker);

    void b(Marker marker);
}
