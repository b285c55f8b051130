package com.melbetec.smartcookiesponsor.communication;

/**
 * Result of a server request: errorCode 0 carries the payload, -1 carries an ErrorInfo.
 */
public class ServerResponse {

	private int _errorCode;
	private Object _responseObject;

	public ServerResponse(int errorCode, Object responseObject) {
		_errorCode = errorCode;
		_responseObject = responseObject;
	}

	public int getErrorCode() {
		return _errorCode;
	}

	public Object getResponseObject() {
		return _responseObject;
	}
}
