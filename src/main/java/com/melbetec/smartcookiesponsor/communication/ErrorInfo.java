package com.melbetec.smartcookiesponsor.communication;

/**
 * A failed request: the server's status (or 601 for no reply) and its message.
 */
public class ErrorInfo {

	private int _errorCode;
	private String _message;
	private Object _detail;

	public ErrorInfo(int errorCode, String message, Object detail) {
		_errorCode = errorCode;
		_message = message;
		_detail = detail;
	}

	public int getErrorCode() {
		return _errorCode;
	}
}
