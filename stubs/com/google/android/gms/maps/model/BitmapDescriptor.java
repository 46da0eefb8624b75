// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model), not the real
// library: holds the drawable resource id it was made from; no bitmap is loaded.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
