/*
 * Keeps one name and one password in static fields, so the whole process shares a single pair
 * until a setter replaces it.
 */
package com.melbetec.smartcookiesponsor.utils;

public class UserSessionOne {
	private static String Name;
	private static String Password;
	
	
	public static String getPassword() {
		return Password;
	}
	public static String getName() {
		return Name;
	}
	
	public static void setPassword(String password) {
		Password = password;
	}
	public static void setName(String name) {
		Name = name;
	}
	
	
	
}
