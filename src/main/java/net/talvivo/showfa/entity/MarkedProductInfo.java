package net.talvivo.showfa.entity;

public final class MarkedProductInfo extends ProductInfo {

    /**
     * Starts false and select() only sets it true. Nothing here clears it.
     */
    private boolean selected = false;

    /**
     * Holds whatever i is passed to setMarker. It is null until then.
     */
    private com.google.android.gms.maps.model.i marker;

    private int index = 0;

    public final void setMarker(com.google.android.gms.maps.model.i m) {
        this.marker = m;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void select() {
        this.selected = true;
    }

    public final int getIndex() {
        return index;
    }

    public final com.google.android.gms.maps.model.i getMarker() {
        return marker;
    }
}
