/*
 * Stores fourteen strings describing a coupon, its user and the sponsor product. They are set once
 * in the constructor and read back through getters. No setters are declared, so the values never
 * change after construction.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * A coupon found by code or student, as listed by GetCouponInfo.
 */
public class Coupon {

	private String _couponID;
	private String _sponsorCouponID;
	private String _genDate;
	private String _userSchoolId;
	private String _userType;
	private String _validity;
	private String _status;
	private String _amount;
	private String _userImagePath;
	private String _userSchoolName;
	private String _userName;
	private String _userID;
	private String _productName;
	private String _productDiscount;

	/**
	 * All fourteen parameters are Strings, so the compiler cannot catch an argument in the wrong
	 * position. For example, swapping userSchoolId and userSchoolName would make
	 * get_CouponUserSchoolId return the school name.
	 */
	public Coupon(String couponID, String sponsorCouponID, String genDate, String userSchoolId,
			String userType, String validity, String status, String amount, String userImagePath,
			String userSchoolName, String userName, String userID, String productName,
			String productDiscount) {
		_couponID = couponID;
		_sponsorCouponID = sponsorCouponID;
		_genDate = genDate;
		_userSchoolId = userSchoolId;
		_userType = userType;
		_validity = validity;
		_status = status;
		_amount = amount;
		_userImagePath = userImagePath;
		_userSchoolName = userSchoolName;
		_userName = userName;
		_userID = userID;
		_productName = productName;
		_productDiscount = productDiscount;
	}

	/**
	 * get_CouponID and get_SponsorCouponID return two separately stored ids. No link between them
	 * is checked here.
	 */
	public String get_CouponID() {
		return _couponID;
	}

	public String get_SponsorCouponID() {
		return _sponsorCouponID;
	}

	public String get_CouponUserSchoolId() {
		return _userSchoolId;
	}

	public String get_CouponUserType() {
		return _userType;
	}

	public String get_CouponStatus() {
		return _status;
	}

	public String get_CouponAmount() {
		return _amount;
	}

	public String get_CouponuserImagepath() {
		return _userImagePath;
	}

	public String get_CouponuserSchoolname() {
		return _userSchoolName;
	}

	public String get_CouponuserNAME() {
		return _userName;
	}

	public String get_CouponuserID() {
		return _userID;
	}

	public String get_SponsorProductName() {
		return _productName;
	}

	public String get_SponsorProductDiscount() {
		return _productDiscount;
	}
}
