/*
 * Receiving side of Binder IPC for ICameraUpdateFactoryDelegate. onTransact maps each transaction
 * code to one of the interface's camera-update methods, which a subclass implements. It reads that
 * method's arguments from the data parcel in a fixed order and writes back the returned
 * IObjectWrapper as a binder. asInterface gives callers either the local object or a proxy that
 * writes parcels in the matching layout.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public abstract class CameraUpdateFactoryDelegateStub extends Binder implements ICameraUpdateFactoryDelegate {
    /**
     * A null binder gives null. A local object that implements the interface is returned directly.
     * Otherwise the binder is passed to a new CameraUpdateFactoryDelegateProxy.
     */
    public static ICameraUpdateFactoryDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // This descriptor must match the one checked by enforceInterface and returned for
        // INTERFACE_TRANSACTION.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        // Inside the same process the object is used directly, so no parcels are built.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof ICameraUpdateFactoryDelegate)) ? new CameraUpdateFactoryDelegateProxy(iBinder) : (ICameraUpdateFactoryDelegate) queryLocalInterface;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The two wrapper variables are used interchangeably; either one carries a method's result
        // to the reply.
        IObjectWrapper otherResult;
        boolean handled = true;
        IObjectWrapper result;
        LatLng latLng;
        LatLngBounds bounds;
        IBinder iBinder;
        switch (code) {
            case 1:
                // enforceInterface reads the interface token the caller wrote and throws if it
                // does not match this descriptor, so a mismatched caller is rejected before any
                // arguments are read.
                data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                result = zoomIn();
                // The no-exception header must precede the result, because the calling side reads
                // the exception status first.
                reply.writeNoException();
                iBinder = null;
                if (result != null) {
                    iBinder = result.asBinder();
                }
                // A null result is sent as a null binder, and the caller receives null.
                reply.writeStrongBinder(iBinder);
                break;
            case 2:
                data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                otherResult = zoomOut();
                reply.writeNoException();
                iBinder = null;
                if (otherResult != null) {
                    iBinder = otherResult.asBinder();
                }
                reply.writeStrongBinder(iBinder);
                break;
            case 3:
                data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                // Java evaluates arguments left to right, so the first float in the parcel becomes
                // the first argument.
                result = scrollBy(data.readFloat(), data.readFloat());
                reply.writeNoException();
                iBinder = null;
                if (result != null) {
                    iBinder = result.asBinder();
                }
                reply.writeStrongBinder(iBinder);
                break;
            case 4:
                data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                result = zoomTo(data.readFloat());
                reply.writeNoException();
                iBinder = null;
                if (result != null) {
                    iBinder = result.asBinder();
                }
                reply.writeStrongBinder(iBinder);
                break;
            case 5:
                data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                otherResult = zoomBy(data.readFloat());
                reply.writeNoException();
                iBinder = null;
                if (otherResult != null) {
                    iBinder = otherResult.asBinder();
                }
                reply.writeStrongBinder(iBinder);
                break;
            case 6:
                data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                // The parcel carries one float followed by two ints, in this argument order.
                result = zoomByWithFocus(data.readFloat(), data.readInt(), data.readInt());
                reply.writeNoException();
                iBinder = null;
                if (result != null) {
                    iBinder = result.asBinder();
                }
                reply.writeStrongBinder(iBinder);
                break;
            case 7:
                CameraPosition cameraPosition;
                data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                // A leading int marks whether a parcelable follows: nonzero means a CameraPosition
                // is encoded next, and zero means null.
                if (data.readInt() != 0) {
                    cameraPosition = CameraPosition.CREATOR.createFromParcel(data);
                } else {
                    cameraPosition = null;
                }
                result = newCameraPosition(cameraPosition);
                reply.writeNoException();
                iBinder = null;
                if (result != null) {
                    iBinder = result.asBinder();
                }
                reply.writeStrongBinder(iBinder);
                break;
            case 8:
                data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                if (data.readInt() != 0) {
                    latLng = LatLng.CREATOR.createFromParcel(data);
                } else {
                    latLng = null;
                }
                result = newLatLng(latLng);
                reply.writeNoException();
                iBinder = null;
                if (result != null) {
                    iBinder = result.asBinder();
                }
                reply.writeStrongBinder(iBinder);
                break;
            case 9:
                data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                if (data.readInt() != 0) {
                    latLng = LatLng.CREATOR.createFromParcel(data);
                } else {
                    latLng = null;
                }
                // The LatLng is read before the zoom float, matching the order the writer used.
                result = newLatLngZoom(latLng, data.readFloat());
                reply.writeNoException();
                iBinder = null;
                if (result != null) {
                    iBinder = result.asBinder();
                }
                reply.writeStrongBinder(iBinder);
                break;
            case 10:
                data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                if (data.readInt() != 0) {
                    bounds = LatLngBounds.CREATOR.createFromParcel(data);
                } else {
                    bounds = null;
                }
                // The bounds are read first, then a single int argument.
                result = newLatLngBounds(bounds, data.readInt());
                reply.writeNoException();
                iBinder = null;
                if (result != null) {
                    iBinder = result.asBinder();
                }
                reply.writeStrongBinder(iBinder);
                break;
            case 11:
                data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                if (data.readInt() != 0) {
                    bounds = LatLngBounds.CREATOR.createFromParcel(data);
                } else {
                    bounds = null;
                }
                // After the bounds come three ints, passed in the order they are read.
                result = newLatLngBoundsWithSize(bounds, data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                iBinder = null;
                if (result != null) {
                    iBinder = result.asBinder();
                }
                reply.writeStrongBinder(iBinder);
                break;
            // This standard code asks for the interface descriptor and gets only the descriptor
            // string in reply.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                break;
            default:
                // Unrecognized codes go to Binder's default handling, whose boolean result is
                // returned to the framework.
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }
}
