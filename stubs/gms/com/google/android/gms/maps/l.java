// Stand-in for Google Maps' OnInfoWindowClickListener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public interface l {
    void a(Marker marker);
}
