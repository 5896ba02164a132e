// Stand-in for Google Maps' ICameraUpdateFactoryDelegate Binder interface (calls 1-11 of b.onTransact).
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.af;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface ICameraUpdateFactoryDelegate extends IInterface {
    af a() throws RemoteException;

    af b() throws RemoteException;

    af a(float x, float y) throws RemoteException;

    af a(float zoom) throws RemoteException;

    af b(float amount) throws RemoteException;

    af a(float amount, int x, int y) throws RemoteException;

    af a(CameraPosition position) throws RemoteException;

    af a(LatLng latLng) throws RemoteException;

    af a(LatLng latLng, float zoom) throws RemoteException;

    af a(LatLngBounds bounds, int padding) throws RemoteException;

    af a(LatLngBounds bounds, int width, int height, int padding) throws RemoteException;
}
