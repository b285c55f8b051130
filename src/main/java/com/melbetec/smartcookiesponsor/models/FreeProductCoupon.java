/*
 * Stores seven strings set once by the constructor. No getter or setter is declared, so this class
 * itself never returns them.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * A free-product coupon (GetFreeProductCouponInfo); takes the discount before date and validity.
 */
public class FreeProductCoupon {

	private String _id;
	private String _productName;
	private String _points;
	private String _discount;
	private String _date;
	private String _validity;
	private String _image;

	/**
	 * Passing arguments in FCoupon's order would store the date as the discount, since every
	 * parameter is a String.
	 */
	public FreeProductCoupon(String id, String productName, String points, String discount, String date,
			String validity, String image) {
		_id = id;
		_productName = productName;
		_points = points;
		_discount = discount;
		_date = date;
		_validity = validity;
		_image = image;
	}
}
