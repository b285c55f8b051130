/*
 * Stores eight strings for a gallery product, set once by the constructor. Getters return the
 * name, points, image, discount and price, but not the id, date or validity.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * A product shown in the gallery (GetProductGalleryInfo); takes the image before the discount.
 */
public class ProductGalleryModel {

	private String _id;
	private String _productName;
	private String _points;
	private String _date;
	private String _validity;
	private String _image;
	private String _discount;
	private String _price;

	/**
	 * Image and discount are both Strings, so passing them in ProductCoupon's order would swap the
	 * image path and the discount without any error.
	 */
	public ProductGalleryModel(String id, String productName, String points, String date, String validity, String image,
			String discount, String price) {
		_id = id;
		_productName = productName;
		_points = points;
		_date = date;
		_validity = validity;
		_image = image;
		_discount = discount;
		_price = price;
	}

	public String get_productname() {
		return _productName;
	}

	public String get_productPoint() {
		return _points;
	}

	public String get_image() {
		return _image;
	}

	public String get_productDiscount() {
		return _discount;
	}

	public String get_productPrice() {
		return _price;
	}
}
