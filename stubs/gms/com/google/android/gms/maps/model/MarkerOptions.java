// Stand-in for Google Maps' MarkerOptions: position, title, snippet and icon of a marker to add.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;

    public MarkerOptions a(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions position(LatLng latLng) {
        return a(latLng);
    }

    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions b(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return a(icon);
    }
}
