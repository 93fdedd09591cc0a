// Stand-in for the AMap location SDK's AMapLocException: the error of a fix (code 0 when there is none).
package com.amap.api.location;

public class AMapLocException extends Exception {
	public static final int ERROR_CODE_NONE = 0;
	public static final int ERROR_CODE_FAILURE_LOCATION = 12;

	private final int errorCode;

	public AMapLocException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
