/*
 * Stores eleven strings for a membership discount entry, covering the member, their school and the
 * product discount. All are fixed at construction.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * One row of the membership discount log (GetMembershipDiscountLog).
 */
public class MemberShipDiscountModel {

	/**
	 * Member id, entity type and school name have no getter in this class, so only the other eight
	 * values can be read.
	 */
	private String _memberId;
	private String _memberName;
	private String _entityType;
	private String _entityName;
	private String _schoolId;
	private String _schoolName;
	private String _id;
	private String _image;
	private String _product;
	private String _discount;
	private String _date;

	/**
	 * The order is member id, name, entity type, entity name, school id, school name, id, image,
	 * product, discount, date. All are Strings, so a misordered argument is not caught.
	 */
	public MemberShipDiscountModel(String memberId, String memberName, String entityType, String entityName, String schoolId,
			String schoolName, String id, String image, String product, String discount, String date) {
		_memberId = memberId;
		_memberName = memberName;
		_entityType = entityType;
		_entityName = entityName;
		_schoolId = schoolId;
		_schoolName = schoolName;
		_id = id;
		_image = image;
		_product = product;
		_discount = discount;
		_date = date;
	}

	public String getMemberName() {
		return _memberName;
	}

	public String getEntityName() {
		return _entityName;
	}

	public String getSchoolId() {
		return _schoolId;
	}

	public String getId() {
		return _id;
	}

	public String getImage() {
		return _image;
	}

	public String getProduct() {
		return _product;
	}

	public String getDiscount() {
		return _discount;
	}

	public String getDate() {
		return _date;
	}
}
