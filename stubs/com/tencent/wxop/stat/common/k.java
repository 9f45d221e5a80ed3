// Stand-in for the Tencent MTA analytics SDK (not served): device and app facts for the events.
package com.tencent.wxop.stat.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

public class k {

    private static final AtomicInteger REPORT_INDEX = new AtomicInteger();

    /** Not empty. */
    public static boolean c(String s) {
        return s != null && s.trim().length() > 0;
    }

    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's version name. */
    public static String j(Context context) {
        return versionName(context);
    }

    public static String n(Context context) {
        return versionName(context);
    }

    /** The OS version. */
    public static String i(Context context) {
        return Build.VERSION.RELEASE;
    }

    /** The next report's index. */
    public static Integer s(Context context) {
        return REPORT_INDEX.incrementAndGet();
    }

    /** 1 on the first run of this install, else 0 (the first event marks it). */
    public static int w(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("mta_stat", Context.MODE_PRIVATE);
        boolean first = !prefs.getBoolean("started", false);
        if (first) {
            prefs.edit().putBoolean("started", true).apply();
        }
        return first ? 1 : 0;
    }

    /** The device's time in seconds. */
    public static long a(Context context, boolean millis) {
        return millis ? System.currentTimeMillis() : System.currentTimeMillis() / 1000L;
    }
}
