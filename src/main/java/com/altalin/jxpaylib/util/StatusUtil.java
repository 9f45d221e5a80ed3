/*
 * Paints the status bar of an activity's window in the given colour on Android 5.0 (API 21) and
 * later, and leaves older systems as they are.
 */
package com.altalin.jxpaylib.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of a payment page.
 */
public final class StatusUtil {
    private StatusUtil() {
    }

    public static void setStatusColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent-status flag has to be cleared and the system-bar-background flag
            // set, or setStatusBarColor shows no colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
