// Stand-in for Google Play services' map classes on the test class path.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
