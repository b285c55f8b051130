// Stand-in for Google Play services' map classes on the test class path: it keeps the markers
// and the camera it is given and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public final List<MarkerOptions> markers = new ArrayList<>();
    public CameraUpdate camera;

    GoogleMap() {
    }

    public final Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker();
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update;
    }
}
