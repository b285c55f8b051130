package com.melbetec.smartcookiesponsor.android.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The app's image loader on Universal-Image-Loader. It configures UIL's shared ImageLoader, which
 * other classes also call directly. setImageLoaderData() keeps the image to show and display()
 * shows it.
 */
public class SmartCookieImageLoader implements IImageLoader {

	private static final SmartCookieImageLoader _instance = new SmartCookieImageLoader();

	private String _imageUrl;
	private ImageView _posterView;
	private int _mode;

	private SmartCookieImageLoader() {
	}

	public static SmartCookieImageLoader getInstance() {
		return _instance;
	}

	@Override
	public void initImageLoaderConfiguration(Context mCxt) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mCxt)
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public synchronized void setImageLoaderData(String imageUrl, ImageView posterView, int mode) {
		_imageUrl = imageUrl;
		_posterView = posterView;
		_mode = mode;
	}

	@Override
	public void clearCache() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

	/**
	 * Circular posters are cut round by UIL, except in a CircleImageView, which rounds them itself.
	 */
	@Override
	public synchronized void display() {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true);
		if (_mode == CIRCULAR_USER_POSTER && !(_posterView instanceof CircleImageView)) {
			options.displayer(new CircleBitmapDisplayer());
		}
		ImageLoader.getInstance().displayImage(_imageUrl, _posterView, options.build());
	}
}
