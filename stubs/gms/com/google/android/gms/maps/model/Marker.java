// Stand-in for Google Maps' Marker (the full name of i).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.c;

public class Marker extends i {
    public Marker(c map, MarkerOptions options) {
        super(map, options);
    }
}
