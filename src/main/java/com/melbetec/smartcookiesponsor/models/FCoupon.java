/*
 * Holds seven strings for one coupon, fixed at construction. Only the product name and points are
 * read back through getters.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * A free-product coupon (GetFCouponInfo).
 */
public class FCoupon {

	private String _id;
	private String _productName;
	private String _points;
	private String _date;
	private String _validity;
	private String _discount;
	private String _image;

	/**
	 * Here discount comes after validity and before image. FreeProductCoupon places it before the
	 * date, so argument order differs between the two.
	 */
	public FCoupon(String id, String productName, String points, String date, String validity,
			String discount, String image) {
		_id = id;
		_productName = productName;
		_points = points;
		_date = date;
		_validity = validity;
		_discount = discount;
		_image = image;
	}

	public String get_productname() {
		return _productName;
	}

	public String get_productPoint() {
		return _points;
	}
}
