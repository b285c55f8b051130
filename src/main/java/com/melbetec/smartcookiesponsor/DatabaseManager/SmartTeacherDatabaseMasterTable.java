/*
 * Holds the SQL text and identifier constants for the local database. DatabaseHelper runs the four
 * CREATE strings, and the nested interfaces supply table and column names to the DDL and to code
 * that builds queries. Each CREATE string is assembled by concatenating these constants, so
 * renaming a constant changes the schema of newly created databases only. Existing installs keep
 * their columns until DatabaseHelper's version is raised and onUpgrade rebuilds the tables. Every
 * column is declared TEXT, so numbers, dates and coordinates are stored and compared as strings.
 */
package com.melbetec.smartcookiesponsor.DatabaseManager;

public class SmartTeacherDatabaseMasterTable {

	/**
	 * The user name is the primary key with NOCASE collation, so "Admin" and "admin" count as the
	 * same user and a second insert with either spelling conflicts.
	 */
	public static final String CREATE_USER = "CREATE TABLE IF NOT EXISTS " + Tables.USER
			+ "(" + User.USER_NAME + " TEXT NOT NULL UNIQUE PRIMARY KEY COLLATE NOCASE,"
			+ User.USER_PASSWORD + " TEXT NOT NULL,"
			+ User.REMEMBER_ME + " TEXT" + ");";

	/**
	 * The sponsor table declares no key or constraints, so repeated saves of the same sponsorId
	 * produce duplicate rows. Only the last column lacks a trailing comma, so a column appended
	 * after it needs a comma added to the previous line.
	 */
	public static final String CREATE_USER_SPONSOR = "CREATE TABLE IF NOT EXISTS " + Tables.SPONSOR
			+ "(" + Sponsor.SPONSOR_ID + " TEXT," + Sponsor.SPONSORName + " TEXT,"
			+ Sponsor.SPONSORAddress + " TEXT,"
			+ Sponsor.SPONSORCity + " TEXT,"
			+ Sponsor.SPONSORDob + " TEXT,"
			+ Sponsor.SPONSORGender + " TEXT,"
			+ Sponsor.SPONSORCountry + " TEXT,"
			+ Sponsor.SPONSORState + " TEXT,"
			+ Sponsor.SPONSOREmail + " TEXT,"
			+ Sponsor.SPONSORPhone + " TEXT,"
			+ Sponsor.SPONSORPassword + " TEXT,"
			+ Sponsor.SPONSOROccupation + " TEXT,"
			+ Sponsor.SPONSORDate + " TEXT,"
			+ Sponsor.SPONSORCompany + " TEXT,"
			+ Sponsor.SPONSORWebsite + " TEXT,"
			+ Sponsor.SPONSORImagepath + " TEXT,"
			+ Sponsor.SPONSORSchoolid + " TEXT,"
			+ Sponsor.SPONSORRegistrethrough + " TEXT,"
			+ Sponsor.SPONSORatitude + " TEXT,"
			+ Sponsor.SPONSORlongitude + " TEXT,"
			+ Sponsor.SPONSORPin + " TEXT,"
			+ Sponsor.SPONSORSalespersonId + " TEXT,"
			+ Sponsor.SPONSORExpirydate + " TEXT,"
			+ Sponsor.SPONSORAmount + " TEXT,"
			+ Sponsor.SPONSORStatus + " TEXT,"
			+ Sponsor.SPONSORlike + " TEXT,"
			+ Sponsor.SPONSORCatagory + " TEXT,"
			+ Sponsor.SPONSORtempPhone + " TEXT,"
			+ Sponsor.SPONSORoptPhone + " TEXT,"
			+ Sponsor.SPONSORtempEmail + " TEXT,"
			+ Sponsor.SPONSORoptEmail + " TEXT,"
			+Sponsor.SPONSORshopleveldiscount +" TEXT,"
			+Sponsor.SPONSORshoplevelponit +" TEXT,"
			+Sponsor.SPONSORrevenuepervisit +" TEXT,"
			+Sponsor.SPONSORrevenuepercentage +" TEXT"
			+ ");";

	/**
	 * Stores accepted coupons, one row per insert, with points and counts held as text.
	 */
	public static final String CREATE_ACCEPTED_COOKIE_COUPONS = "CREATE TABLE IF NOT EXISTS "
			+ Tables.SMART_COOKIE_COUPON + "(" + AcceptedCoupon.COUPON_ID + " TEXT," + AcceptedCoupon.USERIMAGE
			+ " TEXT," + AcceptedCoupon.USERNAME + " TEXT,"
			+ AcceptedCoupon.ENTITYTYPE + " TEXT,"
			+ AcceptedCoupon.SCHOOLID + " TEXT,"
			+ AcceptedCoupon.CODE + " TEXT,"
			+ AcceptedCoupon.PRODUCTNAME + " TEXT,"
			+ AcceptedCoupon.POINTS + " TEXT,"
			+ AcceptedCoupon.TIMESTAMP + " TEXT,"
			+ AcceptedCoupon.COUPNTTYPE + " TEXT,"
			+ AcceptedCoupon.TOTALCOUPONCOUNT
			+ " TEXT);";

	/**
	 * Same layout as the accepted coupon table, except for the table name and the count column,
	 * which is named couponCount here.
	 */
	public static final String CREATE_ACCEPTED_SPONSOR_COUPONS = "CREATE TABLE IF NOT EXISTS "
			+ Tables.SPONSOR_COOKIE_COUPON + "(" + AcceptedSponsorCoupon.COUPON_ID + " TEXT,"
			+ AcceptedSponsorCoupon.USERIMAGE + " TEXT," + AcceptedSponsorCoupon.USERNAME + " TEXT,"
			+ AcceptedSponsorCoupon.ENTITYTYPE + " TEXT,"
			+ AcceptedSponsorCoupon.SCHOOLID + " TEXT,"
			+ AcceptedSponsorCoupon.CODE + " TEXT,"
			+ AcceptedSponsorCoupon.PRODUCTNAME + " TEXT,"
			+ AcceptedSponsorCoupon.POINTS + " TEXT,"
			+ AcceptedSponsorCoupon.TIMESTAMP + " TEXT,"
			+ AcceptedSponsorCoupon.COUPNTTYPE + " TEXT,"
			+ AcceptedSponsorCoupon.TOTALCOUPONCOUNT
			+ " TEXT);";

	/**
	 * These values double as PersistenceFactory.ClassName constant names, so Tables.SPONSOR can be
	 * passed directly to PersistenceFactory.get.
	 */
	public interface Tables {
		String USER = "User";
		String SPONSOR = "Sponsor";
		String SMART_COOKIE_COUPON = "AcceptedCoupon";
		String SPONSOR_COOKIE_COUPON = "AcceptedSponsorCoupon";
	}

	/**
	 * Column names for the login table created by CREATE_USER.
	 */
	public interface User {

		String USER_NAME = "user_name";
		String USER_PASSWORD = "user_password";
		String REMEMBER_ME = "remember_me";

	}

	/**
	 * Each value is pasted verbatim into CREATE_USER_SPONSOR, so its exact characters become the
	 * stored column name that queries must match.
	 */
	public interface Sponsor {
		String SPONSOR_ID = "sponsorId";
		String SPONSORName = " sponsorname";
		String SPONSORAddress = "sponsoraddress";
		String SPONSORCity = "sponsorcity";
		String SPONSORDob = "sponsordob";
		String SPONSORGender = "sponsorgender";
		String SPONSORCountry = "sponsorcountry";
		String SPONSORState = "sponsorState";
		String SPONSOREmail = "sponsorEmail";
		String SPONSORPhone = "sponsorPhone";
		String SPONSORPassword = "sponsorPassword";
		String SPONSOROccupation = "sponsorOccupation";
		String SPONSORDate = "sponsorDate";
		String SPONSORCompany = "sponsorCompany";
		String SPONSORWebsite = "sponsorWebsite";
		String SPONSORImagepath = "sponsorImagepath";
		String SPONSORSchoolid = "sponsorSchoolid";
		String SPONSORRegistrethrough = "sponsorRegistrethrough";
		String SPONSORatitude = "sponsorlatitude";
		String SPONSORlongitude = "sponsorlongitude";
		String SPONSORPin = "sponsorPin";
		String SPONSORSalespersonId = "sponsorSalespersonId";
		String SPONSORExpirydate = "sponsorExpirydate";
		String SPONSORAmount = "sponsorAmount";
		String SPONSORStatus = "sponsorStatus";
		String SPONSORlike = "sponsorlike";
		String SPONSORCatagory = "sponsorCatagory";
		String SPONSORtempPhone = "sponsortempPhone";
		String SPONSORoptPhone = "sponsoroptPhone";
		String SPONSORtempEmail = "sponsortempEmail";
		String SPONSORoptEmail = "sponsoroptEmail";
		String SPONSORshopleveldiscount = "sponsorshopleveldiscount ";

		String SPONSORshoplevelponit = "sponsorshoplevelpoint";

		String SPONSORrevenuepervisit = "sponsorrevenuepervisit";
		String SPONSORrevenuepercentage = "sponsorrevenuepercentage";

	}

	/**
	 * Column names for the table built by CREATE_ACCEPTED_COOKIE_COUPONS.
	 */
	public interface AcceptedCoupon {
		String COUPON_ID = "couponId";
		String USERIMAGE = "userimage";
		String USERNAME = "userName";
		String ENTITYTYPE = "entityType";
		String SCHOOLID = "schoolId";
		String CODE = "code";
		String PRODUCTNAME = "productName";
		String DISCOUNT = "discounts";
		String POINTS = "points";
		String TIMESTAMP = "timestamp";
		String COUPNTTYPE = "couponType";
		String TOTALCOUPONCOUNT = "totalCouponCount";
	}

	public interface AcceptedSponsorCoupon {
		String COUPON_ID = "couponId";
		String USERIMAGE = "userimage";
		String USERNAME = "userName";
		String ENTITYTYPE = "entityType";
		String SCHOOLID = "schoolId";
		String CODE = "code";
		String PRODUCTNAME = "productName";
		String DISCOUNT = "discounts";
		String POINTS = "points";
		String TIMESTAMP = "timestamp";
		String COUPNTTYPE = "couponType";
		/**
		 * Differs from AcceptedCoupon.TOTALCOUPONCOUNT, so queries on the sponsor coupon table
		 * must use this interface's constant.
		 */
		String TOTALCOUPONCOUNT = "couponCount";
	}

}
