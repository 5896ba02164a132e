package net.talvivo.showfa.activity;

import net.talvivo.showfa.util.LocationCallback;

final class HairstylistLocationListener implements LocationCallback {

	final TFHairStylistFragment fragment;
	private final int requestCode;

	HairstylistLocationListener(TFHairStylistFragment fragment, int requestCode) {
		this.fragment = fragment;
		this.requestCode = requestCode;
	}

	@Override
	public final void onLocationChanged(double latitude, double longitude) {
		// A zero in either coordinate counts as no fix. At start (request 1) the list then falls
		// back to the latest sort, as it does when location is off.
		if (latitude != 0 && longitude != 0) {
			fragment.latitude = String.valueOf(latitude);
			fragment.longitude = String.valueOf(longitude);
			fragment.selectSort(0);
		} else if (requestCode == 1) {
			fragment.selectSort(3);
		}
	}

}
