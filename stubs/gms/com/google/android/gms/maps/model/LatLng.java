// Stand-in for Google Maps' LatLng: a point in degrees.
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class LatLng {
    public static final LatLngCreator CREATOR = new LatLngCreator();

    public final double latitude;
    public final double longitude;

    /** As the real class: latitude is clamped to [-90, 90], longitude wrapped into [-180, 180). */
    public LatLng(double lat, double lng) {
        latitude = Math.max(-90, Math.min(90, lat));
        longitude = (-180 <= lng && lng < 180) ? lng : ((lng - 180) % 360 + 360) % 360 - 180;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
