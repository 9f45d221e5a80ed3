package com.selvinia.gdnx.util;

public class AppLog {
	public static final String APP_TAG = "YNXY";
	public static final String IMAGE_NULL_TAG = "imageNull";
	public static final String ERROR_TAG = "error";
	public static final String IS_NULL_TAG = "isnull";
	/**
	 * These flags are compile-time constants, and no method shown here reads them.
	 */
	public static final boolean DEBUG_ENABLED = false;
	public static final boolean INFO_ENABLED = true;
	public static final boolean VERBOSE_ENABLED = false;
	public static final boolean WARN_ENABLED = true;
	public static final boolean ERROR_ENABLED = true;
	public static final boolean TRACE_ENABLED = false;
	public static final boolean FILE_LOG_ENABLED = true;
	public static final boolean STACK_TRACE_ENABLED = true;
	public static final boolean CONSOLE_ENABLED = true;
	public static final boolean RELEASE_ENABLED = false;

	/**
	 * This and the other logging methods have empty bodies. A call costs only its argument
	 * evaluation, such as string concatenation at the call site.
	 */
	public static void logInfo(String paramString) {
	}

	public static void logInfoTagged(String paramString1, String paramString2) {
	}

	public static void logDebug(String paramString) {
	}

	public static void logWarnTagged(String paramString1, String paramString2) {
	}

	public static void logErrorTagged(String paramString1, String paramString2) {
	}

	public static void logError(Error paramError) {
	}

	public static void logWarn(String paramString) {
	}

	public static void logException(Exception paramException) {
	}

	/**
	 * This emits a header, the exception text, then one line per stack frame, all under the given
	 * tag. A null exception throws.
	 */
	public static void logExceptionWithTag(String paramString,
			Exception paramException) {
		logWarnTagged(paramString, "异常:");
		logWarnTagged(paramString,
				"Caused by:" + paramException.toString());
		StackTraceElement[] arrayOfStackTraceElement = paramException
				.getStackTrace();
		int i = arrayOfStackTraceElement.length;
		for (int j = 0; j < i; j++) {
			StackTraceElement localStackTraceElement = arrayOfStackTraceElement[j];
			logWarnTagged(paramString, localStackTraceElement.toString());
		}

	}

	public static <T> void logObject(String name, T obj) {
	}

	public static void logVerbose(String str) {
	}
}
