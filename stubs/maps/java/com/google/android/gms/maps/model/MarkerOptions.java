// Stand-in for Google Play services' map classes on the test class path.
package com.google.android.gms.maps.model;

/**
 * Only position, title, snippet; Play services' class also sets icon and anchor.
 */
public final class MarkerOptions {

    private LatLng _position;
    private String _title;
    private String _snippet;

    public final MarkerOptions position(LatLng position) {
        _position = position;
        return this;
    }

    public final MarkerOptions title(String title) {
        _title = title;
        return this;
    }

    public final MarkerOptions snippet(String snippet) {
        _snippet = snippet;
        return this;
    }

    public final LatLng getPosition() {
        return _position;
    }

    public final String getTitle() {
        return _title;
    }

    public final String getSnippet() {
        return _snippet;
    }
}
