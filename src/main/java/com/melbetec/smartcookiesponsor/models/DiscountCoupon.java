/*
 * Keeps six strings for one sponsor discount, fixed at construction. Getters return the id, name,
 * points and image.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * A discount the sponsor offers (GetDiscountCouponInfo); productName holds the discount value.
 */
public class DiscountCoupon {

	private String _id;
	private String _productName;
	private String _points;
	private String _date;
	private String _validity;
	private String _image;

	/**
	 * The parameters are positional Strings, with date and validity placed before image.
	 */
	public DiscountCoupon(String id, String productName, String points, String date, String validity, String image) {
		_id = id;
		_productName = productName;
		_points = points;
		_date = date;
		_validity = validity;
		_image = image;
	}

	public String get_id() {
		return _id;
	}

	public String get_productname() {
		return _productName;
	}

	public String get_productpoint() {
		return _points;
	}

	public String get_image() {
		return _image;
	}
}
