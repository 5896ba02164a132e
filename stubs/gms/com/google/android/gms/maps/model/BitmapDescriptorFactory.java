// Stand-in for Google Maps' BitmapDescriptorFactory (same factory as b).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory extends b {
    public static BitmapDescriptor fromResource(int resId) {
        return a(resId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return a(bitmap);
    }
}
