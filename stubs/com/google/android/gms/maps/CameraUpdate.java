// Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps), not the real library: it
// holds either the bounds with their padding or the camera position it was made from.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLngBounds bounds;
    private final int padding;
    private final CameraPosition cameraPosition;

    CameraUpdate(LatLngBounds bounds, int padding, CameraPosition cameraPosition) {
        this.bounds = bounds;
        this.padding = padding;
        this.cameraPosition = cameraPosition;
    }
}
