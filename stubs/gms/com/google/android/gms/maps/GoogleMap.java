// Stand-in for Google Maps' GoogleMap (the full name of c).
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap extends c {
    GoogleMap(Context context) {
        super(context);
    }

    public final Marker addMarker(MarkerOptions options) {
        return a(options);
    }
}
