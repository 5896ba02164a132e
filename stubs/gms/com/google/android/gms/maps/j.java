// Stand-in for Google Maps' InfoWindowAdapter: the view shown over a marker, or null for the plain title window.
package com.google.android.gms.maps;

import android.view.View;

public interface j {
    View a(com.google.android.gms.maps.model.i marker);
}
