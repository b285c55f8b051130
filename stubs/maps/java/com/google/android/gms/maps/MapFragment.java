// Stand-in for Google Play services' map classes on the test class path: the map renderer is
// Google Play services, which can't run here. This fragment shows nothing.
package com.google.android.gms.maps;

import android.app.Fragment;

public class MapFragment extends Fragment {

    private final GoogleMap _map = new GoogleMap();

    /** Calls back at once with this fragment's one map. */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(_map);
    }
}
