// Stand-in for Google Maps (no registry serves a support-library build of it): a plain renderer
// stand-in that lists the map's markers as text.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
