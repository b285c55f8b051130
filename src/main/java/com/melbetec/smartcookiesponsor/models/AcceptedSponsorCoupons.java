/*
 * Holds twelve text values passed to its constructor and returns each one through a getter.
 * Nothing is parsed or checked, so values that look numeric, such as points, count and discount,
 * stay as the strings given. A null argument is returned as null.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * One row of the accepted sponsor coupon log.
 */
public class AcceptedSponsorCoupons {

	private String _userImage;
	private String _userName;
	private String _entityType;
	private String _code;
	private String _productName;
	private String _points;
	private String _timestamp;
	private String _couponType;
	private String _couponCount;
	private String _couponId;
	private String _schoolId;
	private String _discount;

	/**
	 * Each argument is stored exactly as given, in this positional order. All twelve parameters
	 * are Strings, so two swapped arguments still compile and are returned from the wrong getters.
	 */
	public AcceptedSponsorCoupons(String userImage, String userName, String entityType, String code, String productName,
			String points, String timestamp, String couponType, String couponCount, String couponId,
			String schoolId, String discount) {
		_userImage = userImage;
		_userName = userName;
		_entityType = entityType;
		_code = code;
		_productName = productName;
		_points = points;
		_timestamp = timestamp;
		_couponType = couponType;
		_couponCount = couponCount;
		_couponId = couponId;
		_schoolId = schoolId;
		_discount = discount;
	}

	public String get_userimage() {
		return _userImage;
	}

	public String get_userName() {
		return _userName;
	}

	public String get_entityType() {
		return _entityType;
	}

	public String get_code() {
		return _code;
	}

	public String get_productName() {
		return _productName;
	}

	public String get_points() {
		return _points;
	}

	public String get_timestamp() {
		return _timestamp;
	}

	public String get_couponType() {
		return _couponType;
	}

	public String get_couponCount() {
		return _couponCount;
	}

	public String get_couponId() {
		return _couponId;
	}

	public String get_schoolId() {
		return _schoolId;
	}

	/**
	 * Returns the discount constructor argument.
	 */
	public String get_couponDiscount() {
		return _discount;
	}
}
