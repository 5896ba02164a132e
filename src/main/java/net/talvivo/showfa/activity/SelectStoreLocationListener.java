/*
 * Starts the select-store search from a location fix; it is the TFSelectStoreActivity counterpart
 * of SearchLocationListener, without its log line. A non-zero fix whose city name maps to a code
 * sets the coordinates, the first list order value and the nav bar state, then runs
 * searchStores(true). Any other fix runs loadDefaultSearch.
 */
package net.talvivo.showfa.activity;

import app.prefs.DeviceUtils;
import net.talvivo.showfa.database.CityDao;
import net.talvivo.showfa.share.DistanceFormatter;
import net.talvivo.showfa.util.LocationCallback;

final class SelectStoreLocationListener implements LocationCallback {
	
	final TFSelectStoreActivity activity;
	private final DistanceFormatter locator;
	
	SelectStoreLocationListener(TFSelectStoreActivity activity, DistanceFormatter locator) {
		this.activity = activity;
		this.locator = locator;
	}

	@Override
	public final void onLocationChanged(double latitude, double longitude) {
		// A zero on either axis counts as no fix.
		if (latitude != 0 && longitude != 0) {
			// The looked-up code stays on the activity even when it fails the check below.
			activity.cityCode = CityDao.findAlphaByName(locator.getCityName());
			if (DeviceUtils.isValidString(activity.cityCode)) {
				activity.latitude = String.valueOf(latitude);
				activity.longitude = String.valueOf(longitude);
				// Coordinates are kept as strings on the activity but passed to the adapter as
				// doubles.
				activity.storeListAdapter.setLocation(latitude, longitude);
				activity.sort = activity.listOrderValues[0];
				activity.navBar.setLocationCityCode(activity.cityCode);
				activity.navBar.setViewStatusByConditions(activity.cityCode, activity.sort, activity.priceRange);
				activity.searchStores(true);
			} else {
				activity.loadDefaultSearch();
			}
		} else {
			activity.loadDefaultSearch();
		}
	}
	
}
