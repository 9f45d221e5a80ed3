/*
 * Integer result codes, 1 for success and negatives otherwise; names sharing a value, like -1 or
 * -2, compare equal.
 */
package com.selvinia.gdnx.constants;

public class ResultCodes{
	
	public static final int STATUS_OK = 1;
	public static final int STATUS_ERROR = -1;
	public static final int STATUS_UNKNOWN = -1;
	
	public static final int STATUS_CANCELLED = -2;
	public static final int STATUS_INVALID = -2;
	
	public static final int ERROR_CODE_100 = -100;
	
	public static final int ERROR_CODE_200 = -200;
	
}
