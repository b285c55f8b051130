// Stand-in for Google Play services' map classes on the test class path: what
// GoogleMap.addMarker returns; it draws nothing.
package com.google.android.gms.maps.model;

public final class Marker {
}
