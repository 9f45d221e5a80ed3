/*
 * Writes info-level messages to the Android log, all under the single tag below.
 */
package com.lorvatix.mobile.log;

import android.util.Log;

/**
 * The keyboard library's log.
 */
public final class MLog {
    private static final String TAG = "lorvatix";

    private MLog() {
    }

    public static void traceInfo(String message) {
        Log.i(TAG, message);
    }
}
