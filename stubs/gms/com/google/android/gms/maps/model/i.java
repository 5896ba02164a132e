// Stand-in for Google Maps' Marker under its short name; every marker the map makes is a Marker, which extends this.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.c;

public class i {
    private final c map;
    private LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private boolean draggable;

    i(c map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    /** Removes the marker from the map. */
    public void a() {
        map.removeMarker(this);
    }

    public void a(BitmapDescriptor icon) {
        this.icon = icon;
        map.redraw();
    }

    public void setIcon(BitmapDescriptor icon) {
        a(icon);
    }

    public LatLng b() {
        return position;
    }

    public String c() {
        return title;
    }

    public String d() {
        return snippet;
    }

    /** Lets the user drag the marker. */
    public void e() {
        draggable = true;
    }

    public void f() {
        map.showInfoWindow(this);
    }

    public void g() {
        map.hideInfoWindow(this);
    }

    public boolean h() {
        return map.isInfoWindowShown(this);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
        map.redraw();
    }
}
