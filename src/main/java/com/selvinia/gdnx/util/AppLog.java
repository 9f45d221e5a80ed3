/*
 * Holds fixed tag strings and compile-time switches for log levels and outputs, plus static entry
 * points for each level, with and without a tag. logExceptionWithTag breaks an exception into
 * separate lines: a header, the exception's toString and one line per stack frame. It sends every
 * line through logWarnTagged with the same tag, so the whole trace goes out at warn level.
 */
package com.selvinia.gdnx.util;

public class AppLog {
	public static final String APP_TAG = "YNXY";
	public static final String IMAGE_NULL_TAG = "imageNull";
	public static final String ERROR_TAG = "error";
	public static final String IS_NULL_TAG = "isnull";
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

	public static void logInfo(String msg) {
	}

	public static void logInfoTagged(String tag, String msg) {
	}

	public static void logDebug(String msg) {
	}

	public static void logWarnTagged(String tag, String msg) {
	}

	public static void logErrorTagged(String tag, String msg) {
	}

	public static void logError(Error error) {
	}

	public static void logWarn(String msg) {
	}

	public static void logException(Exception exception) {
	}

	public static void logExceptionWithTag(String tag,
			Exception exception) {
		logWarnTagged(tag, "异常:");
		logWarnTagged(tag,
				"Caused by:" + exception.toString());
		// Frames are sent in array order, so the frame that threw comes right after the Caused by
		// line, and an empty trace leaves only the two header lines. Causes chained under the
		// exception are not walked.
		StackTraceElement[] stackTrace = exception
				.getStackTrace();
		int i = stackTrace.length;
		for (int j = 0; j < i; j++) {
			StackTraceElement element = stackTrace[j];
			logWarnTagged(tag, element.toString());
		}

	}

	public static <T> void logObject(String name, T obj) {
	}

	public static void logVerbose(String str) {
	}
}
