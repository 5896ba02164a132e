package net.talvivo.showfa.customview;

import android.view.View;

final class MapStoreInfoClickListener implements View.OnClickListener {

	final TFMapStoreInfoView mapView;

	MapStoreInfoClickListener(TFMapStoreInfoView mapStoreInfoView) {
		this.mapView = mapStoreInfoView;
	}

	@Override
	public final void onClick(View view) {
	}
}
