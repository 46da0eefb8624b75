// Stand-in for Google Maps' LatLng (com.google.android.gms.maps.model), not the real library: a
// point in degrees. android-maps-utils' SphericalUtil reads its two public fields.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
