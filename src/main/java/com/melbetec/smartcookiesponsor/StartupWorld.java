/*
 * Holds two fixed option lists, user roles and phone country codes.
 */
package com.melbetec.smartcookiesponsor;

public class StartupWorld {

	String[] userOption = { "Student", "Admin" };

	String[] numberOptn = { "+91", "+1" };

}
