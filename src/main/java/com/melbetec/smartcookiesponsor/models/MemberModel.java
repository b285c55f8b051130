/*
 * Holds seven strings describing a member and their school. They are set once in the constructor
 * and returned unchanged by matching getters.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * A member found by id (GetMemberInfo); id is the PRN, teacher id or mobile number.
 */
public class MemberModel {

	private String _memberId;
	private String _memberName;
	private String _entityName;
	private String _schoolId;
	private String _schoolName;
	private String _id;
	private String _image;

	/**
	 * memberId and id are separate arguments. getMemberId and getId return them independently, so
	 * callers must choose the one they need.
	 */
	public MemberModel(String memberId, String memberName, String entityName, String schoolId, String schoolName,
			String id, String image) {
		_memberId = memberId;
		_memberName = memberName;
		_entityName = entityName;
		_schoolId = schoolId;
		_schoolName = schoolName;
		_id = id;
		_image = image;
	}

	public String getMemberId() {
		return _memberId;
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

	public String getSchoolName() {
		return _schoolName;
	}

	public String getId() {
		return _id;
	}

	public String getImage() {
		return _image;
	}
}
