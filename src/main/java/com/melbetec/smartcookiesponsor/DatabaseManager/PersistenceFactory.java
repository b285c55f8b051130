/*
 * Maps a type name to a new IPersistence implementation for one of the four local tables. Callers
 * pass the enum constant's name, and get builds a fresh table object on every call.
 */
package com.melbetec.smartcookiesponsor.DatabaseManager;

import com.melbetec.smartcookiesponsor.storage.AcceptedSmartCookieCouponTable;
import com.melbetec.smartcookiesponsor.storage.AcceptedSponsorCouponLogTable;
import com.melbetec.smartcookiesponsor.storage.SponsorTable;
import com.melbetec.smartcookiesponsor.storage.UserTable;

public class PersistenceFactory {

	public enum ClassName {

		User(SmartTeacherDatabaseMasterTable.Tables.USER), 
		Sponsor(SmartTeacherDatabaseMasterTable.Tables.SPONSOR),
		AcceptedCoupon(SmartTeacherDatabaseMasterTable.Tables.SMART_COOKIE_COUPON),
		AcceptedSponsorCoupon(SmartTeacherDatabaseMasterTable.Tables.SPONSOR_COOKIE_COUPON);

		private String stringValue;

		/**
		 * Keeps the table name so toString returns it; each constant's name equals its table name,
		 * so either string resolves through valueOf.
		 */
		private ClassName(String toString) {
			stringValue = toString;
		}

		public String toString() {
			return stringValue;
		}
	}

	/**
	 * Returns the persistence implementation for the given table name.
	 */
	public static IPersistence get(String type) {

		IPersistence ipersistence;

		// valueOf matches the exact constant name, for example "Sponsor" selects SponsorTable,
		// while an unknown name throws IllegalArgumentException and null throws
		// NullPointerException before any branch runs.
		switch (ClassName.valueOf(type)) {

		case User:
			ipersistence = new UserTable();
			break;
		case Sponsor:
			ipersistence = new SponsorTable();
			break;
		case AcceptedCoupon:
			ipersistence = new AcceptedSmartCookieCouponTable();
			break;
		case AcceptedSponsorCoupon:
			ipersistence = new AcceptedSponsorCouponLogTable();
			break;
		default:
			ipersistence = null;
			break;
		}

		return ipersistence;
	}
}
