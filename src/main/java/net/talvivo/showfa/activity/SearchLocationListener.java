/*
 * Starts the store search once a location fix arrives. A non-zero fix whose city name maps to a
 * known code records the coordinates on the fragment, resets the sort, updates the nav bar and
 * loads stores. In every other case it falls back to loadDefaultSearch.
 */
package net.talvivo.showfa.activity;

import app.prefs.DeviceUtils;
import app.prefs.Logger;
import net.talvivo.showfa.database.CityDao;
import net.talvivo.showfa.share.DistanceFormatter;
import net.talvivo.showfa.util.LocationCallback;

final class SearchLocationListener implements LocationCallback {
	
	final TFSearchStoreFragment fragment;
	private final DistanceFormatter locator;
	
	SearchLocationListener(TFSearchStoreFragment fragment, DistanceFormatter locator) {
		this.fragment = fragment;
		this.locator = locator;
	}

	@Override
	public final void onLocationChanged(double latitude, double longitude) {
		// A zero on either axis counts as no fix.
		if (latitude != 0 && longitude != 0) {
			// cityCode is assigned before the check, so the fragment keeps the lookup result even
			// when it fails.
			fragment.cityCode = CityDao.findAlphaByName(locator.getCityName());
			Logger.logFormatted("search city code:%s", fragment.cityCode);
			if (DeviceUtils.isValidString(fragment.cityCode)) {
				fragment.latitude = String.valueOf(latitude);
				fragment.longitude = String.valueOf(longitude);
				fragment.adapter.setLocation(latitude, longitude);
				// Each usable fix resets the sort to the first sort value.
				fragment.sortValue = fragment.sortValues[0];
				fragment.navBar.setLocationCityCode(fragment.cityCode);
				fragment.navBar.setViewStatusByConditions(fragment.cityCode, fragment.sortValue, fragment.priceRange);
				fragment.loadStores(true);
			} else {
				fragment.loadDefaultSearch();
			}
		} else {
			fragment.loadDefaultSearch();
		}
	}
	
}
