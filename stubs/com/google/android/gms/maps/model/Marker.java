// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model), not the real library: a
// marker added to the GoogleMap stand-in, holding its position, title and icon; nothing is drawn.
// Equality is identity, as markers are used as map keys.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
