/*
 * Integer codes selecting the HTTP method: POST, GET or PUT.
 */
package com.melbetec.smartcookiesponsor.communication;

public class HTTPRequestType {
	public static final int HTTP_POST = 0;
	public static final int HTTP_GET = 1;
	public static final int HTTP_PUT = 2;
}
