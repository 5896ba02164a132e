// Stand-in for Google Maps' UiSettings under its short name: switches for the map's controls.
package com.google.android.gms.maps;

public class y {
    boolean myLocationButton;
    boolean compass;
    boolean zoomControls;

    public final void a() {
        myLocationButton = true;
    }

    public final void b() {
        compass = true;
    }

    public final void c() {
        zoomControls = true;
    }
}
