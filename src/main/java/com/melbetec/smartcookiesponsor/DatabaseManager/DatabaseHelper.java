/*
 * Defines the app's local SQLite database through Android's SQLiteOpenHelper, which calls onCreate
 * when the file is first created and onUpgrade when the stored version is lower than
 * DATABASE_VERSION. The table definitions come from SmartTeacherDatabaseMasterTable. An upgrade
 * drops every table and rebuilds it, so stored rows do not survive a version change.
 */
package com.melbetec.smartcookiesponsor.DatabaseManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this value makes the helper run onUpgrade on the next open, which deletes all
	 * existing user, sponsor and coupon rows.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "smartcookie.db";
	private final String _tag = "DatabaseHelper";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// initializer for database creation
		try {
			db.execSQL(SmartTeacherDatabaseMasterTable.CREATE_USER);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			db.execSQL(SmartTeacherDatabaseMasterTable.CREATE_USER_SPONSOR);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			db.execSQL(SmartTeacherDatabaseMasterTable.CREATE_ACCEPTED_COOKIE_COUPONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			db.execSQL(SmartTeacherDatabaseMasterTable.CREATE_ACCEPTED_SPONSOR_COUPONS);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// This method will be called when the DATABASE_VERSION is greater than
		// current version. To handle the changes in the DB.
		db.execSQL("DROP TABLE IF EXISTS " + SmartTeacherDatabaseMasterTable.Tables.USER);
		db.execSQL("DROP TABLE IF EXISTS " + SmartTeacherDatabaseMasterTable.Tables.SPONSOR);
		db.execSQL("DROP TABLE IF EXISTS " + SmartTeacherDatabaseMasterTable.Tables.SMART_COOKIE_COUPON);
		db.execSQL("DROP TABLE IF EXISTS " + SmartTeacherDatabaseMasterTable.Tables.SPONSOR_COOKIE_COUPON);
		
		onCreate(db);

	}

}
