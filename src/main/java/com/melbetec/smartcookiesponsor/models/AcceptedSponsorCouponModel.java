/*
 * Read-only holder for eight strings given to the constructor; each getter returns one unchanged,
 * and no value is parsed or checked.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * A sponsor coupon looked up by code (GetSponsorCouponInfo).
 */
public class AcceptedSponsorCouponModel {

	private String _organizationName;
	private String _validUntil;
	private String _name;
	private String _productName;
	/**
	 * Kept as raw text; whoever reads it decides what marks a coupon as used.
	 */
	private String _usedFlag;
	private String _discount;
	private String _couponCode;
	private String _selectedOn;

	/**
	 * Every parameter is a String taken in field order, so a call site that swaps two, say
	 * validUntil and selectedOn, still compiles.
	 */
	public AcceptedSponsorCouponModel(String organizationName, String validUntil, String name, String productName,
			String usedFlag, String discount, String couponCode, String selectedOn) {
		_organizationName = organizationName;
		_validUntil = validUntil;
		_name = name;
		_productName = productName;
		_usedFlag = usedFlag;
		_discount = discount;
		_couponCode = couponCode;
		_selectedOn = selectedOn;
	}

	public String get_sponsorOrganizationName() {
		return _organizationName;
	}

	public String get_sponsorValidUntil() {
		return _validUntil;
	}

	public String get_sponsorName() {
		return _name;
	}

	public String get_sponsorProductName() {
		return _productName;
	}

	public String get_sponsorUsedFlag() {
		return _usedFlag;
	}

	public String get_sponsorDiscount() {
		return _discount;
	}

	public String get_sponsorCouponCode() {
		return _couponCode;
	}

	public String get_sponsorSelectedOn() {
		return _selectedOn;
	}
}
