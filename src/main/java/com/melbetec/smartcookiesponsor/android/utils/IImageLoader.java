/*
 * Contract for image loading: configure with a Context, bind an image URL to an ImageView in one
 * of four modes, clear the cache, display.
 */
package com.melbetec.smartcookiesponsor.android.utils;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
	//constants
	public static final int ROUNDED_CORNER_POSTER = 1;
	public static final int NORMAL_POSTER = 2;
	public static final int SCALED_POSTER = 3;
	public static final int CIRCULAR_USER_POSTER = 4;

	//methods
	void initImageLoaderConfiguration(Context mCxt);

	void setImageLoaderData(String imageUrl, ImageView posterView, int mode);

	void clearCache();

	void display();
}
