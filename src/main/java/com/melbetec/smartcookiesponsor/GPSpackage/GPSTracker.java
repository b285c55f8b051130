package com.melbetec.smartcookiesponsor.GPSpackage;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The phone's last known position, from the GPS provider or else the network provider. Without
 * the location permission, or with neither provider on, no location is available and the
 * coordinates read 0.0.
 */
public class GPSTracker {

	private final LocationManager _locationManager;
	private Location _location;

	public GPSTracker(Context context) {
		_locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		getLocation();
	}

	public Location getLocation() {
		_location = null;
		if (_locationManager == null) {
			return null;
		}
		try {
			if (_locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				_location = _locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (_location == null && _locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				_location = _locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			_location = null;
		}
		return _location;
	}

	public boolean canGetLocation() {
		return _location != null;
	}

	public double getLatitude() {
		return _location != null ? _location.getLatitude() : 0.0;
	}

	public double getLongitude() {
		return _location != null ? _location.getLongitude() : 0.0;
	}
}
