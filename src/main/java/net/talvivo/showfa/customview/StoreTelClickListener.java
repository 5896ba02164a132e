/*
 * Holds a TFMapStoreInfoView for a click handler whose body takes no action on the click or on the
 * view.
 */
package net.talvivo.showfa.customview;

import android.view.View;

final class StoreTelClickListener implements View.OnClickListener {

	final TFMapStoreInfoView mapView;

	StoreTelClickListener(TFMapStoreInfoView mapStoreInfoView) {
		this.mapView = mapStoreInfoView;
	}

	@Override
	public final void onClick(View view) {
	}
}
