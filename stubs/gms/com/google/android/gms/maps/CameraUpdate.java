// Stand-in for Google Maps' CameraUpdate: a move to a point and/or a zoom step, applied by the map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoomBy;

    CameraUpdate(LatLng target, float zoomBy) {
        this.target = target;
        this.zoomBy = zoomBy;
    }

    /** Zoom stays within the levels the map has, 2 to 21. */
    CameraPosition applyTo(CameraPosition from) {
        return new CameraPosition(target != null ? target : from.target, Math.max(2, Math.min(21, from.zoom + zoomBy)));
    }
}
