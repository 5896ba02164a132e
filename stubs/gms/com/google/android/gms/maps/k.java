// Stand-in for Google Maps' OnCameraChangeListener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface k {
    void a(CameraPosition position);
}
