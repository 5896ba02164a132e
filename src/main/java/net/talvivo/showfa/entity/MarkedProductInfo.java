/*
 * Extends ProductInfo with map state: a marker, a list index and a selected flag.
 */
package net.talvivo.showfa.entity;

import com.google.android.gms.maps.model.Marker;

public final class MarkedProductInfo extends ProductInfo {

    private boolean selected = false;

    /**
     * Holds whatever marker is passed to setMarker. It is null until then.
     */
    private Marker marker;

    /**
     * Defaults to 0, so an instance whose index was never set looks the same as the first entry.
     */
    private int index = 0;

    public final void setMarker(Marker marker) {
        this.marker = marker;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Selection goes one way only: this sets the flag and nothing here clears it, so an instance
     * stays selected once chosen.
     */
    public final void select() {
        this.selected = true;
    }

    public final int getIndex() {
        return index;
    }

    public final Marker getMarker() {
        return marker;
    }
}
