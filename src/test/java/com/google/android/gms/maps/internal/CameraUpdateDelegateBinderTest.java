/*
 * Checks that the camera-update delegate stub decodes a raw Binder transaction into the matching
 * Java call and writes that call's result into the reply parcel. A fake Delegate records which
 * method ran with which arguments and answers every call with one fixed Binder, so the test can
 * compare both the call record and the returned binder.
 */
package com.google.android.gms.maps.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraUpdateDelegateBinderTest {

    /** Answers every call with the same update and remembers which method was reached with what. */
    static class Delegate extends CameraUpdateFactoryDelegateStub {
        /**
         * Each delegate has its own Binder, so assertSame on the reply proves the stub sent back
         * this exact object.
         */
        final Binder update = new Binder();
        String call;

        private IObjectWrapper answer(String call) {
            this.call = call;
            // The lambda is the wrapper's single method and hands back update.
            return () -> update;
        }

        @Override public IBinder asBinder() { return this; }
        @Override public IObjectWrapper zoomIn() { return answer("zoomIn"); }
        @Override public IObjectWrapper zoomOut() { return answer("zoomOut"); }
        @Override public IObjectWrapper scrollBy(float x, float y) { return answer("scrollBy " + x + " " + y); }
        @Override public IObjectWrapper zoomTo(float zoom) { return answer("zoomTo " + zoom); }
        @Override public IObjectWrapper zoomBy(float amount) { return answer("zoomBy " + amount); }
        @Override public IObjectWrapper zoomByWithFocus(float amount, int x, int y) { return answer("zoomBy " + amount + " at " + x + "," + y); }
        @Override public IObjectWrapper newCameraPosition(CameraPosition position) { return answer("position " + position.target); }
        @Override public IObjectWrapper newLatLng(LatLng latLng) { return answer("latLng " + latLng); }
        @Override public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) { return answer("latLng " + latLng + " zoom " + zoom); }
        @Override public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) { return answer("bounds " + padding); }
        @Override public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) { return answer("bounds " + width); }
    }

    @Test
    public void latLngZoomCallReachesItsMethodAndRepliesWithItsResult() throws Exception {
        Delegate delegate = new Delegate();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        // A nonzero int marks that a LatLng follows, and the stub unmarshals the parcelable only
        // after reading this flag.
        data.writeInt(1);
        new LatLng(22.5, 114.0).writeToParcel(data, 0);
        data.writeFloat(15f);

        // Code 9 is expected to reach newLatLngZoom; transact returns true when the stub handles
        // the code.
        assertTrue(delegate.transact(9, data, reply, 0));

        // 15f prints as 15.0, and both sides use LatLng's toString, so the strings match exactly.
        assertEquals("latLng " + new LatLng(22.5, 114.0) + " zoom 15.0", delegate.call);
        // readException consumes the status the stub writes first and throws if it reported an
        // error; only after that is the binder readable.
        reply.readException();
        assertSame(delegate.update, reply.readStrongBinder());
    }
}
