package com.melbetec.smartcookiesponsor.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public class HelperClass {

	/**
	 * Opens the phone's share chooser with the text. The platform only names where the user
	 * pressed share; the user picks the app in the chooser.
	 */
	public static void OpenShareDialog(String platform, String title, String text, FragmentActivity activity) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(shareIntent, title));
	}
}
