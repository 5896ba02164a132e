// Stand-in for Google Maps' BitmapDescriptorFactory under its short name.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class b {
    public static BitmapDescriptor a(int resId) {
        return new BitmapDescriptor(null, resId);
    }

    public static BitmapDescriptor a(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }
}
