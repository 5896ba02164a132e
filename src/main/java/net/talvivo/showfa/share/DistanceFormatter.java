/*
 * Implements LocationListener. start tries cached fixes first, then requests one live update, and
 * both paths end in onLocationChanged, which stores the coordinates and forwards them to the
 * LocationCallback. getCityName reverse-geocodes those stored coordinates, so before a fix arrives
 * it queries 0,0. The distance helpers and getAddress are static and need no fix, and
 * formatDistance reads no instance state.
 */
package net.talvivo.showfa.share;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

import app.prefs.Logger;
import net.talvivo.showfa.application.TFApplication;
import net.talvivo.showfa.util.LocationCallback;

/** 功能描述：取一次当前位置，计算并格式化距离，反查城市名和地址 */
public final class DistanceFormatter implements LocationListener {

    /**
     * WGS-84 equatorial radius in meters, used by calculateDistance as the radius of a sphere.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    private final Context context;

    private LocationCallback callback;

    private double latitude;

    private double longitude;

    public DistanceFormatter(Context context) {
        this.context = context;
    }

    public void setListener(LocationCallback callback) {
        this.callback = callback;
    }

    /** 取一次位置：有最近位置直接回调，否则请求一次更新；没有定位时回调0,0 */
    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Network is tried before GPS, both for cached fixes and for the live request.
            String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    onLocationChanged(location);
                    return;
                }
            }
            for (String provider : providers) {
                if (manager.isProviderEnabled(provider)) {
                    // Delivers a single fix on the main looper, and start returns without calling
                    // back now.
                    manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                    return;
                }
            }
        } catch (SecurityException e) {
            Logger.log(e.getMessage());
        }
        // Reached when there is no cached fix and no provider is enabled, or when the
        // SecurityException for missing permission was caught; 0,0 then signals no fix.
        if (callback != null) {
            callback.onLocationChanged(0, 0);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Kept so that getCityName can reverse-geocode the same point later.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        if (callback != null) {
            callback.onLocationChanged(latitude, longitude);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /** 当前位置所在城市的英文名（与t_city.city_name同一种写法），没有时为null */
    public String getCityName() {
        Address address = findAddress(context, Locale.ENGLISH, latitude, longitude);
        return address == null ? null : address.getLocality();
    }

    /** 两点间的球面距离，单位米 */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat1 - radLat2;
        double dLng = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula. Two points one degree of latitude apart on the same meridian give
        // dLat ≈ 0.017453 rad and h = sin²(0.0087266) ≈ 7.615e-5, so the distance is
        // 2·R·asin(0.0087266) ≈ 111,319 m.
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    /** 不足1公里显示米，否则显示一位小数的公里 */
    public String formatDistance(double meters) {
        // For example, 856.4 gives "856m", 999.6 gives "1000m" because the check uses the
        // unrounded value, and 12345 gives "12.3km". Locale.US keeps the decimal point a dot.
        if (meters < 1000) {
            return String.format(Locale.US, "%dm", Math.round(meters));
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /** 经纬度反查地址，失败时为空字符串 */
    public static String getAddress(double latitude, double longitude) {
        Address address = findAddress(TFApplication.getInstance(), Locale.getDefault(), latitude, longitude);
        StringBuilder text = new StringBuilder();
        if (address != null) {
            // Address lines are joined with no separator; getMaxAddressLineIndex is -1 when there
            // are none, so nothing is added.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                text.append(address.getAddressLine(i));
            }
        }
        return text.toString();
    }

    private static Address findAddress(Context context, Locale locale, double latitude, double longitude) {
        try {
            // Asks for at most one result. Geocoder throws IOException when its backend is
            // unavailable; that is logged here and becomes null.
            List<Address> addresses = new Geocoder(context, locale).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return null;
    }
}
