/*
 * Application subclass that runs once per process before any activity and wires up shared services
 * in onCreate. Those are preferences, the network manager, the image loader, the database manager
 * and a DatabaseHelper. It exposes the application context and singleton through static fields, so
 * static getters return null if called before onCreate has run. It also offers static helpers that
 * describe the device for requests, and a lazily created Volley queue that tags every request it
 * adds.
 */
package com.melbetec.smartcookiesponsor;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.melbetec.smartcookiesponsor.DatabaseManager.DatabaseHelper;
import com.melbetec.smartcookiesponsor.DatabaseManager.SQLDatabaseManager;
import com.melbetec.smartcookiesponsor.GPSpackage.GPSTracker;
import com.melbetec.smartcookiesponsor.android.utils.SmartCookieImageLoader;
import com.melbetec.smartcookiesponsor.android.utils.SmartCookieSharedPreferences;
import com.melbetec.smartcookiesponsor.network.NetworkManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class MainApplication extends Application {
	
	private RequestQueue mRequestQueue;
	public static final String TAG = "VolleyPatterns";
	/**
	 * Shared by getContext, getAppContext, getGps and getDeviceType, and replaceable through
	 * setContext.
	 */
	private static Context _context;
	public static GPSTracker _gpsTracker;
	public static DatabaseHelper dbhelper;
    private static Context mAppContext;
    private static MainApplication mInstance;


    public void onCreate() {
		
		super.onCreate();
		// The context and instance are stored before the other services start, so anything they
		// call back into already sees a non-null context.
		_context = this;
        mInstance = this;
		SmartCookieSharedPreferences.init(this);
		NetworkManager.setApplicationContext(this);
		SmartCookieImageLoader.getInstance().initImageLoaderConfiguration(this);
		SQLDatabaseManager.getInstance().setApplicationContext(_context);
		dbhelper = new DatabaseHelper(this);
		
	}

	public static GPSTracker getGps() {
		// Builds a new tracker on every call and overwrites the static field, so earlier callers
		// keep their own separate instance.
		_gpsTracker = new GPSTracker(_context);
		return _gpsTracker;
	}

	public static Context getContext() {
		return _context;
	}
	public static void setContext(Context _context){
		MainApplication._context = _context;
	}
	
	public static String getDeviceType(){
		String devicetype;
		// The label comes from the isTab boolean resource: true gives "android-tab", false gives
		// "android-phone".
		if(getContext().getResources().getBoolean(R.bool.isTab)){
			devicetype = "android-tab";
		}else{
			devicetype = "android-phone";
		}
		return devicetype;
	}
	
	public static String getMethod(){
		return "ANDROID";
	}
	
	public static String getDeviceDetails(){
		return Build.MODEL;
	}
	
	public static String getPlatformOS() {
		return "ANDROID " + Build.VERSION.RELEASE;
	}
	
	/**
	 * @return the last non-loopback address found on the device's interfaces, or "NULL"
	 */
	public static String getIPAddress(){
		String ip = "NULL";
		try {
	        // Every address on every interface is visited and later matches overwrite earlier
	        // ones, so the result is the last non-loopback address in enumeration order, IPv4 or
	        // IPv6. If a SocketException occurs, the value found so far, or "NULL", is returned.
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress()) {
	                    ip = inetAddress.getHostAddress();
	                }
	            }
	        }
	    } catch (SocketException ex) {
	    }
		return ip;
	}
	
	/**
     * @return The Volley Request queue, the queue will be created if it is null
     */
    public RequestQueue getRequestQueue() {
        // lazy initialize the request queue, the queue instance will be
        // created when it is accessed for the first time
        if (mRequestQueue == null) {
            // The queue is built from the application context, so it lives as long as the process
            // rather than any activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    /**
     * Adds the specified request to the global queue using the Default TAG.
     * 
     * @param req
     */
    public <T> void addToRequestQueue(Request<T> req) {
        // All requests share one tag, so RequestQueue.cancelAll(TAG) cancels every request added
        // through this method at once.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public static Context getAppContext() {
        return _context;
    }
    /**
     * @return MainApplication singleton instance
     */
    public static MainApplication getInstance() {
        return mInstance;
    }

}
