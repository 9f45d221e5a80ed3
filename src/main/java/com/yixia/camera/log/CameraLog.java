/*
 * Gates Android log output behind one process-wide static flag: each debug, info and error method
 * passes its arguments to the matching android.util.Log call only while the flag is true, and does
 * nothing otherwise. The flag starts false, so nothing is logged until setEnabled(true) is called.
 * The Default variants and error(msg, throwable) use the fixed tag VCamera instead of a
 * caller-supplied tag.
 */
package com.yixia.camera.log;

import android.util.Log;

public class CameraLog {
    /**
     * Read on every logging call, so a change takes effect from the next call onward.
     */
    private static boolean enabled = false;
    private static final String defaultTag = "VCamera";

    public static void setEnabled(boolean isLog) {
        enabled = isLog;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void debugDefault(String msg) {
        if (enabled) {
            Log.d(defaultTag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.d(tag, msg, throwable);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.i(tag, msg, throwable);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void errorDefault(String msg) {
        if (enabled) {
            Log.e(defaultTag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void error(String msg, Throwable throwable) {
        if (enabled) {
            Log.e(defaultTag, msg, throwable);
        }
    }
}
