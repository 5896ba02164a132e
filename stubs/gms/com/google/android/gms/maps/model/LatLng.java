// Stand-in for Google Maps' LatLng: a point in degrees, read by the code under several field names.
package com.google.android.gms.maps.model;

public final class LatLng {
    public static final h a = new h();

    public final double latitude;
    public final double longitude;
    /** The latitude again, under the two short names the code reads. */
    public final double b;
    public final double b_3;
    /** The longitude again, under its short name. */
    public final double c;

    /** As the real class: latitude is clamped to [-90, 90], longitude wrapped into [-180, 180). */
    public LatLng(double lat, double lng) {
        latitude = b = b_3 = Math.max(-90, Math.min(90, lat));
        longitude = c = (-180 <= lng && lng < 180) ? lng : ((lng - 180) % 360 + 360) % 360 - 180;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
