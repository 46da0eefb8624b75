/*
 * Computes map bounds that show a set of markers. With a reference marker, the bounds are centred
 * on it and sized by the farthest marker's great-circle distance. Without one, they are the
 * smallest box covering all markers, and null when the set is empty too.
 */
package it.renvilio.portaleautomobilista.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;

import java.util.Set;

public class MapsUtils {

    /**
     * With a reference marker and an empty set, the distance stays 0, so the bounds collapse onto
     * the reference position.
     */
    public static LatLngBounds getComprehensiveBounds(Marker referenceMarker, Set<Marker> markers) {

        LatLngBounds bounds = null;

        if (referenceMarker != null) {

            LatLng referenceMarkerPosition = referenceMarker.getPosition();

            double maxDistanceFromTheFirstMarker = 0;

            for (Marker marker : markers) {
                LatLng markerCoordinates = marker.getPosition();
                double distanceInMeters = SphericalUtil.computeDistanceBetween(referenceMarkerPosition, markerCoordinates);

                maxDistanceFromTheFirstMarker = Math.max(distanceInMeters, maxDistanceFromTheFirstMarker);

            }

            bounds = MapsUtils.toBounds(referenceMarkerPosition, maxDistanceFromTheFirstMarker);
        }
        else if(!markers.isEmpty()){
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : markers) {
                builder = builder.include(marker.getPosition());
            }
            bounds = builder.build();
        }

        return bounds;

    }

    /**
     * Offsetting radius·√2 along headings 225 and 45 puts the corners about radius metres
     * south-west and north-east of the centre; radius 1000 places each corner about 1414 m away
     * diagonally.
     */
    private static LatLngBounds toBounds(LatLng center, double radius) {
        LatLng southwest = SphericalUtil.computeOffset(center, radius * Math.sqrt(2.0), 225);
        LatLng northeast = SphericalUtil.computeOffset(center, radius * Math.sqrt(2.0), 45);
        return new LatLngBounds(southwest, northeast);
    }

}
