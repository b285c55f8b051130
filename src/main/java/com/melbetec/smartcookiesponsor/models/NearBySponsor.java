/*
 * Keeps ten strings for one nearby sponsor, including its coordinates and distance as text. No
 * getters are declared, so nothing in this class reads them back.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * A sponsor near a location (StudentSponsors).
 */
public class NearBySponsor {

	private String _id;
	private String _name;
	private String _address;
	private String _city;
	private String _country;
	private String _latitude;
	private String _longitude;
	private String _distance;
	private String _category;
	private String _imagePath;

	/**
	 * Latitude, longitude and distance arrive as strings and are stored without parsing or range
	 * checks.
	 */
	public NearBySponsor(String id, String name, String address, String city, String country, String latitude,
			String longitude, String distance, String category, String imagePath) {
		_id = id;
		_name = name;
		_address = address;
		_city = city;
		_country = country;
		_latitude = latitude;
		_longitude = longitude;
		_distance = distance;
		_category = category;
		_imagePath = imagePath;
	}
}
