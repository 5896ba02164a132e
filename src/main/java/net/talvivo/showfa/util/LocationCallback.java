/*
 * DistanceFormatter invokes it either synchronously inside start or on the main looper.
 */
package net.talvivo.showfa.util;

/** 定位结果回调，没有定位到时经纬度为0 */
public interface LocationCallback {
    void onLocationChanged(double latitude, double longitude);
}
