/*
 * Stores login state, app mode, user credentials, the remember-me choice and a JSON sponsor
 * profile in one private SharedPreferences file through static getters and setters. Every method
 * uses one shared static handle, so init must run first or the call throws a NullPointerException.
 * logOut wipes every key at once.
 */
package com.melbetec.smartcookiesponsor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.google.gson.Gson;

public class SmartCookieSharedPreferences {

	/** Shared Preferences. */
	private static SharedPreferences _sharedPreferences;

	/** Application Mode (Development/Testing/Production)*/
	public static final String DEV = "DEV";
	/**
	 * Mode strings for setAppMode; nothing here checks that a stored mode is one of them, and an
	 * unset mode reads back as the empty string.
	 */
	public static final String TEST = "TEST";
	public static final String PRODUCTION = "PRODUCTION";

	/** Shared Preference Constants. */
	private static final String PREFERENCE_NAME = "SmartCookiePreferences";
	private static final String IS_LOGIN = "IS_LOGIN";
	private static final String APP_MODE = "APP_MODE";
	private static final String IS_FIRST_TIME_LAUNCH = "IS_FIRST_TIME_LAUNCH";
	private static final String EMPTY_STRING_DEFAULT_VALUE = "";
	private static final boolean EMPTY_BOOLEAN_DEFAULT_VALUE = false;
	private static final String REMEMBER_USER = "remember_user_key";
	
	private static final String USER_ID = "user_id_key";
	private static final String USER_PASSWORD = "user_pass_key";

	/** Initialize SmartCookieSharedPreferences . */
	public static void init(Context context) {
		// Only the first call opens the file, so later calls with another Context change nothing.
		if (_sharedPreferences == null) {
			_sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
					Context.MODE_PRIVATE);
		}
	}

	/** Get Loggin Flag. */
	public static boolean getLoginFlag() {
		return getBooleanSharedPreference(IS_LOGIN);
	}

	/** Get First Time Launch Flag. */
	public static boolean isFirstTimeLaunch() {
		// Defaults to true when the key is absent, unlike the other boolean getters, so it also
		// reads true again after logOut clears the file.
		return _sharedPreferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
	}

	/** Set Loggin Flag. */
	public static void setLoginFlag(boolean loginFlag) {
		setBooleanSharedPreference(IS_LOGIN, loginFlag);
	}

	/**
	 * Reads the same IS_LOGIN key as getLoginFlag, so the two always agree.
	 */
	public static boolean isLogin() {
		return getBooleanSharedPreference(IS_LOGIN);
	}

	/** Set App Mode. */
	public static void setAppMode(String mode) {
		setStringSharedPreference(APP_MODE, mode);
	}

	/** Get App Mode. */
	public static String getAppMode() {
		return getStringSharedPreference(APP_MODE);
	}

	/** Set String Shared Preference. */
	public static void setStringSharedPreference(String key, String value) {
		SharedPreferences.Editor _editor = _sharedPreferences.edit();
		_editor.putString(key, value);
		// commit blocks until the write finishes.
		_editor.commit();
	}

	/** Set Boolean Shared Preference. */
	private static void setBooleanSharedPreference(String key, boolean value) {
		SharedPreferences.Editor _editor = _sharedPreferences.edit();
		_editor.putBoolean(key, value);
		_editor.commit();
	}

	/** Get Boolean Shared Preference. */
	private static boolean getBooleanSharedPreference(String key) {
		boolean flag = _sharedPreferences.getBoolean(key,
				EMPTY_BOOLEAN_DEFAULT_VALUE);
		return flag;
	}

	/** Get String Shared Preference. */
	private static String getStringSharedPreference(String key) {
		String value = _sharedPreferences.getString(key,
				EMPTY_STRING_DEFAULT_VALUE);
		return value;
	}

	/** Get String Shared Preference. */
	public static String getGCMSharedPreference(String key) {
		// Same lookup as getStringSharedPreference but public, so any key can be read with an
		// empty-string default.
		String Gcm = _sharedPreferences.getString(key,
				EMPTY_STRING_DEFAULT_VALUE);
		return Gcm;
	}
	
	/**get user id from shared preference*/
	public static String getUserId(){
		return getStringSharedPreference(USER_ID);
	}
	public static void setUserId(String userId){
		setStringSharedPreference(USER_ID, userId);
	}
	
	/**inserting user password in to shared preference*/
	public static void setPassword(String password){
		setStringSharedPreference(USER_PASSWORD, password);
	}
	public static String getUserPassword(){
		return getStringSharedPreference(USER_PASSWORD);
	}
	
	/** get Sponsor Info from shared preference*/
	public static Sponsor getSponsorInfo(){
		Gson gson = new Gson();
		// Builds a new Sponsor from the JSON text under USER_PROFILE on each call, so changes to
		// the returned object are not saved back.
		return gson.fromJson(_sharedPreferences.getString("USER_PROFILE", ""), Sponsor.class);
	}
	
	/** set Sponsor Info in shared preference*/
	public static void setSponsorInfo(String userGsonValue){
		SharedPreferences.Editor _editor = _sharedPreferences.edit();
		// Stores the caller's already-serialized JSON as is; this key literal must match the one
		// getSponsorInfo reads.
		_editor.putString("USER_PROFILE", userGsonValue);
		_editor.commit();
	}


	/** Remember Me Set and Get method */
	public static void setRememberMe(boolean checkflag) {
		setBooleanSharedPreference(REMEMBER_USER, checkflag);
	}
	public static boolean getRememberMe() {
		return getBooleanSharedPreference(REMEMBER_USER);
	}

	/** Clear preferences*/
	public static void logOut(){
		SharedPreferences.Editor editor = _sharedPreferences.edit();
		// Removes every key in the file, including app mode, remember-me and the first-launch
		// flag, not just login data.
		editor.clear();
		editor.commit();
	}
}
