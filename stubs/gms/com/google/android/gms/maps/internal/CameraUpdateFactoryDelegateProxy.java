// Stand-in for Google Maps' sending side of ICameraUpdateFactoryDelegate: writes each call into a Parcel in the order CameraUpdateFactoryDelegateStub.onTransact reads it.
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactoryDelegateProxy implements ICameraUpdateFactoryDelegate {
    private final IBinder remote;

    public CameraUpdateFactoryDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        return data;
    }

    /** A null object is sent as 0, anything else as 1 followed by the object. */
    private static Parcel start(Object object) {
        Parcel data = start();
        data.writeInt(object == null ? 0 : 1);
        if (object instanceof CameraPosition) {
            ((CameraPosition) object).writeToParcel(data, 0);
        } else if (object instanceof LatLng) {
            ((LatLng) object).writeToParcel(data, 0);
        } else if (object instanceof LatLngBounds) {
            ((LatLngBounds) object).writeToParcel(data, 0);
        }
        return data;
    }

    private IObjectWrapper call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            final IBinder result = reply.readStrongBinder();
            // In this stub a non-null binder is wrapped in a new lambda whose only method is
            // asBinder, unlike the public AIDL proxy, which passes it to
            // IObjectWrapper.Stub.asInterface; that returns the object itself when the binder is
            // local to the process. A null binder gives null in both.
            return result == null ? null : () -> result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IObjectWrapper zoomIn() throws RemoteException {
        return call(1, start());
    }

    @Override
    public IObjectWrapper zoomOut() throws RemoteException {
        return call(2, start());
    }

    @Override
    public IObjectWrapper scrollBy(float x, float y) throws RemoteException {
        Parcel data = start();
        data.writeFloat(x);
        data.writeFloat(y);
        return call(3, data);
    }

    @Override
    public IObjectWrapper zoomTo(float zoom) throws RemoteException {
        Parcel data = start();
        data.writeFloat(zoom);
        return call(4, data);
    }

    @Override
    public IObjectWrapper zoomBy(float amount) throws RemoteException {
        Parcel data = start();
        data.writeFloat(amount);
        return call(5, data);
    }

    @Override
    public IObjectWrapper zoomByWithFocus(float amount, int x, int y) throws RemoteException {
        Parcel data = start();
        data.writeFloat(amount);
        data.writeInt(x);
        data.writeInt(y);
        return call(6, data);
    }

    @Override
    public IObjectWrapper newCameraPosition(CameraPosition position) throws RemoteException {
        return call(7, start(position));
    }

    @Override
    public IObjectWrapper newLatLng(LatLng latLng) throws RemoteException {
        return call(8, start(latLng));
    }

    @Override
    public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel data = start(latLng);
        data.writeFloat(zoom);
        return call(9, data);
    }

    @Override
    public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) throws RemoteException {
        Parcel data = start(bounds);
        data.writeInt(padding);
        return call(10, data);
    }

    @Override
    public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) throws RemoteException {
        Parcel data = start(bounds);
        data.writeInt(width);
        data.writeInt(height);
        data.writeInt(padding);
        return call(11, data);
    }
}
