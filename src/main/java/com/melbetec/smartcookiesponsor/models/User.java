package com.melbetec.smartcookiesponsor.models;

/**
 * The remembered login. The user name is an email address or a mobile number, as typed.
 */
public class User {

	private String _userName;
	private String _password;
	private boolean _rememberMe;

	public User(String userName, String password, boolean rememberMe) {
		_userName = userName;
		_password = password;
		_rememberMe = rememberMe;
	}

	public String getUserEmail() {
		return _userName;
	}

	public String getMobileNo() {
		return _userName;
	}

	/**
	 * No country code is kept with the user.
	 */
	public String getCountryCode() {
		return null;
	}

	public String getPassword() {
		return _password;
	}

	public boolean isRememberMe() {
		return _rememberMe;
	}
}
