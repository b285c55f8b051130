/*
 * Holds eleven strings for a sponsor placed on a map, set once in the constructor. Getters return
 * the sponsor name, address and coordinates. The id, shop name, city, country, distance, category
 * and image path have no getter.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * A sponsor shown on the map (SponsorMapService).
 */
public class SponsorOnMapModel {

	private String _id;
	private String _sponsorName;
	private String _shopName;
	private String _address;
	private String _city;
	private String _country;
	private String _latitude;
	private String _longitude;
	private String _distance;
	private String _category;
	private String _imagePath;

	/**
	 * Latitude and longitude arrive as text and are returned unparsed. A caller plotting them must
	 * convert them and handle malformed values itself.
	 */
	public SponsorOnMapModel(String id, String sponsorName, String shopName, String address, String city,
			String country, String latitude, String longitude, String distance, String category,
			String imagePath) {
		_id = id;
		_sponsorName = sponsorName;
		_shopName = shopName;
		_address = address;
		_city = city;
		_country = country;
		_latitude = latitude;
		_longitude = longitude;
		_distance = distance;
		_category = category;
		_imagePath = imagePath;
	}

	public String getSponsorName() {
		return _sponsorName;
	}

	public String getAddress() {
		return _address;
	}

	public String getLatitude() {
		return _latitude;
	}

	public String getLongitude() {
		return _longitude;
	}
}
