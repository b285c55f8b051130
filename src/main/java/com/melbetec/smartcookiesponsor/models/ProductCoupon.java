/*
 * Holds eight strings for one offered product, fixed at construction. Every field except date and
 * validity has a getter.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * A product the sponsor offers (GetProductCouponinfo).
 */
public class ProductCoupon {

	private String _id;
	private String _productName;
	private String _points;
	private String _date;
	private String _validity;
	private String _discount;
	private String _image;
	private String _price;

	/**
	 * Discount comes before image, and price comes last. ProductGalleryModel takes image before
	 * discount, so the two constructors do not take arguments in the same order.
	 */
	public ProductCoupon(String id, String productName, String points, String date, String validity,
			String discount, String image, String price) {
		_id = id;
		_productName = productName;
		_points = points;
		_date = date;
		_validity = validity;
		_discount = discount;
		_image = image;
		_price = price;
	}

	public String getProdutCoupondId() {
		return _id;
	}

	public String getProductname() {
		return _productName;
	}

	public String getProductPoint() {
		return _points;
	}

	public String getProductDiscount() {
		return _discount;
	}

	public String get_image() {
		return _image;
	}

	public String getProductPrice() {
		return _price;
	}
}
