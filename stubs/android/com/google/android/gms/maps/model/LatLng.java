// Stand-in for Google Maps (no registry serves a support-library build of it): a plain renderer
// stand-in that lists the map's markers as text.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Kept as given, unlike Google Maps, which clamps the latitude and wraps the longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
