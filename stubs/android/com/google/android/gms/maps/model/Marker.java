// Stand-in for Google Maps (no registry serves a support-library build of it): a plain renderer
// stand-in that lists the map's markers as text.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    @Override
    public String toString() {
        return options.title + " (" + options.snippet + ") at " + options.position;
    }
}
