// Stand-in for AMap's AMapException (the AMap SDK is not served): an error with a code, 0 meaning none.
package com.amap.api.services.core;

public class AMapException extends Exception {
	private final int errorCode;

	public AMapException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
