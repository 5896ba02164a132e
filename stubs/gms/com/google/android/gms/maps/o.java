// Stand-in for Google Maps' OnMyLocationChangeListener.
package com.google.android.gms.maps;

import android.location.Location;

public interface o {
    void a(Location location);
}
