package com.melbetec.smartcookiesponsor.customdrawer;

import com.melbetec.smartcookiesponsor.models.Sponsor;

/**
 * Holds the current sponsor for screens that read it without going through a controller.
 */
public class CustomListAdapter {

	public static Sponsor sponsor;

}
