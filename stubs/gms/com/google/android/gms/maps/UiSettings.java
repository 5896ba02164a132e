// Stand-in for Google Maps' UiSettings: switches for the map's controls.
package com.google.android.gms.maps;

public class UiSettings {
    boolean myLocationButton;
    boolean compass;
    boolean zoomControls;

    public final void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public final void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public final void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }
}
