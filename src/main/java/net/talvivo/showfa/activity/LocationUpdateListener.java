/*
 * Passes each location fix to the attention screen's store adapter. A zero latitude or longitude
 * counts as no fix and is ignored, leaving the adapter's earlier location in place.
 */
package net.talvivo.showfa.activity;

import net.talvivo.showfa.util.LocationCallback;

final class LocationUpdateListener implements LocationCallback {
	
	final TFMyAttentionActivity activity;
	
	LocationUpdateListener(TFMyAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(double latitude, double longitude) {
		if (latitude != 0 && longitude != 0) {
			activity.storeAdapter.setLocation(latitude, longitude);
		}
	}
	
}
