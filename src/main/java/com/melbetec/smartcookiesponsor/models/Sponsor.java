/*
 * Carries every attribute of one sponsor shop as fields set by a constructor and read by getters.
 * No setters are declared, so a built instance does not change. The 31-argument constructor
 * delegates to the 35-argument one, passing null for the last four values. SponsorTable.prepare
 * reads each getter into a column, and SponsorTable.getData rebuilds the object through the
 * 35-argument constructor in the same order.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * A shop, as the server sends it. Kept as plain fields so Gson can store it in the shared
 * preferences and read it back.
 */
public class Sponsor {

	/**
	 * Four fields are ints: id, school id, temp phone and otp phone. The rest are Strings.
	 * SponsorTable writes these ints as String.valueOf text and reads them back with
	 * Cursor.getInt.
	 */
	private int _id;
	private String _name;
	private String _address;
	private String _city;
	private String _dob;
	private String _gender;
	private String _country;
	private String _state;
	private String _email;
	private String _phone;
	private String _password;
	private String _date;
	private String _occupation;
	private String _company;
	private String _website;
	private String _imagePath;
	private int _schoolId;
	private String _registerThrough;
	private String _latitude;
	private String _longitude;
	private String _pin;
	private String _salesPersonId;
	private String _expiryDate;
	private String _amount;
	private String _status;
	private String _likes;
	private String _category;
	private int _tempPhone;
	private int _otpPhone;
	private String _tempEmail;
	private String _otpEmail;
	private String _shopLevelDiscount;
	private String _shopLevelPoint;
	private String _revenuePerVisit;
	private String _revenuePercent;

	/**
	 * Shop list and registration replies carry no shop-level discount, point or revenue values.
	 */
	public Sponsor(int id, String name, String address, String city, String dob, String gender,
			String country, String state, String email, String phone, String password, String date,
			String occupation, String company, String website, String imagePath, int schoolId,
			String registerThrough, String latitude, String longitude, String pin,
			String salesPersonId, String expiryDate, String amount, String status, String likes,
			String category, int tempPhone, int otpPhone, String tempEmail, String otpEmail) {
		// Delegating keeps field assignment in one place. The four trailing nulls mean
		// get_shopleveldiscount, get_shoplevelpoint, get_revenuepervisit and get_revenuepercentage
		// return null for sponsors built this way.
		this(id, name, address, city, dob, gender, country, state, email, phone, password, date,
				occupation, company, website, imagePath, schoolId, registerThrough, latitude, longitude,
				pin, salesPersonId, expiryDate, amount, status, likes, category, tempPhone, otpPhone,
				tempEmail, otpEmail,
				null, null, null, null);
	}

	/**
	 * Assigns each argument to its field without checking or converting it, and keeps null Strings
	 * as null. SponsorTable.getData calls this constructor with cursor columns 0 to 34 in this
	 * order. Adding or reordering a parameter therefore means changing SponsorTable's column array
	 * and its getData call together.
	 */
	public Sponsor(int id, String name, String address, String city, String dob, String gender,
			String country, String state, String email, String phone, String password, String date,
			String occupation, String company, String website, String imagePath, int schoolId,
			String registerThrough, String latitude, String longitude, String pin,
			String salesPersonId, String expiryDate, String amount, String status, String likes,
			String category, int tempPhone, int otpPhone, String tempEmail, String otpEmail,
			String shopLevelDiscount, String shopLevelPoint, String revenuePerVisit,
			String revenuePercent) {
		_id = id;
		_name = name;
		_address = address;
		_city = city;
		_dob = dob;
		_gender = gender;
		_country = country;
		_state = state;
		_email = email;
		_phone = phone;
		_password = password;
		_date = date;
		_occupation = occupation;
		_company = company;
		_website = website;
		_imagePath = imagePath;
		_schoolId = schoolId;
		_registerThrough = registerThrough;
		_latitude = latitude;
		_longitude = longitude;
		_pin = pin;
		_salesPersonId = salesPersonId;
		_expiryDate = expiryDate;
		_amount = amount;
		_status = status;
		_likes = likes;
		_category = category;
		_tempPhone = tempPhone;
		_otpPhone = otpPhone;
		_tempEmail = tempEmail;
		_otpEmail = otpEmail;
		_shopLevelDiscount = shopLevelDiscount;
		_shopLevelPoint = shopLevelPoint;
		_revenuePerVisit = revenuePerVisit;
		_revenuePercent = revenuePercent;
	}

	/**
	 * getSponsorId and get_sponsorId both return the same _id. SponsorTable.prepare uses
	 * getSponsorId.
	 */
	public int getSponsorId() {
		return _id;
	}

	public int get_sponsorId() {
		return _id;
	}

	public String getSponsorName() {
		return _name;
	}

	public String getSponsorAddress() {
		return _address;
	}

	public String getSponsorCity() {
		return _city;
	}

	public String getSponsorDob() {
		return _dob;
	}

	public String getSponsorGender() {
		return _gender;
	}

	public String getSponsorCountry() {
		return _country;
	}

	public String getSponsorState() {
		return _state;
	}

	public String getSponsorEmail() {
		return _email;
	}

	public String getSponsorPhone() {
		return _phone;
	}

	public String getSponsorPassword() {
		return _password;
	}

	public String getSponsorDate() {
		return _date;
	}

	public String getSponsorOccupation() {
		return _occupation;
	}

	public String getSponsorCompany() {
		return _company;
	}

	public String getSponsorWebsite() {
		return _website;
	}

	public String getSponsorImagepath() {
		return _imagePath;
	}

	/**
	 * Returns a primitive int, so there is no null case. prepare writes it with String.valueOf, so
	 * 12 is stored as the text "12".
	 */
	public int getSponsorSchoolid() {
		return _schoolId;
	}

	public String getSponsorRegistrethrough() {
		return _registerThrough;
	}

	public String getSponsorlatitude() {
		return _latitude;
	}

	public String getSponsorlongitude() {
		return _longitude;
	}

	public String getSponsorPin() {
		return _pin;
	}

	public String getSponsorSalespersonId() {
		return _salesPersonId;
	}

	public String getSponsorExpirydate() {
		return _expiryDate;
	}

	public String getSponsorAmount() {
		return _amount;
	}

	public String getSponsorStatus() {
		return _status;
	}

	public String getSponsorlike() {
		return _likes;
	}

	public String getSponsorCatagory() {
		return _category;
	}

	public int getSponsortempPhone() {
		return _tempPhone;
	}

	public int getSponsoroptPhone() {
		return _otpPhone;
	}

	public String getSponsortempEmail() {
		return _tempEmail;
	}

	public String getSponsoroptEmail() {
		return _otpEmail;
	}

	/**
	 * These four getters return null for a Sponsor made with the 31-argument constructor.
	 * SponsorTable.prepare still puts them, so the ContentValues holds nulls for those columns.
	 */
	public String get_shopleveldiscount() {
		return _shopLevelDiscount;
	}

	public String get_shoplevelpoint() {
		return _shopLevelPoint;
	}

	public String get_revenuepervisit() {
		return _revenuePerVisit;
	}

	public String get_revenuepercentage() {
		return _revenuePercent;
	}
}
