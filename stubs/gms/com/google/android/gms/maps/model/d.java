// Stand-in for Google Maps' Parcel reader/writer of CameraPosition (CameraPosition.a).
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class d {
    public static CameraPosition a(Parcel in) {
        return new CameraPosition(h.a(in), in.readFloat());
    }

    public static void a(CameraPosition position, Parcel out) {
        h.a(position.b, out);
        out.writeFloat(position.zoom);
    }
}
