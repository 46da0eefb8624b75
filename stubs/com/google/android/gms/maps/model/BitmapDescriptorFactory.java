// Stand-in for Google Maps' BitmapDescriptorFactory (com.google.android.gms.maps.model), not the
// real library: makes BitmapDescriptor stand-ins holding a resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
