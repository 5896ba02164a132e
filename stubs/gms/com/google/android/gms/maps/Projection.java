// Stand-in for Google Maps' Projection: what part of the world the map area shows.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(map.fromScreen(0, map.view.getHeight()), map.fromScreen(map.view.getWidth(), 0)));
    }
}
