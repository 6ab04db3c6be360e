// Stand-in for Google Maps (no registry serves a support-library build of it): a plain renderer
// stand-in that lists the map's markers as text.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final TextView view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        StringBuilder text = new StringBuilder();
        for (Marker each : markers) {
            text.append(each).append('\n');
        }
        view.setText(text.toString().trim());
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        // Takes the new position at once and redraws nothing, so getCameraPosition gives null
        // until this is first called; Google Maps moves the camera over time.
        cameraPosition = update.position;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
