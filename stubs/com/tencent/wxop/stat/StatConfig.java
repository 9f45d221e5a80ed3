// Stand-in for the Tencent MTA analytics SDK (not served): the app's analytics settings, read from the manifest's meta-data.
package com.tencent.wxop.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class StatConfig {

    private static String customUserId;

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppKey(Context context) {
        return metaData(context, "TA_APPKEY");
    }

    public static String getInstallChannel(Context context) {
        return metaData(context, "InstallChannel");
    }

    public static String getCustomUserId(Context context) {
        return customUserId;
    }

    public static void setCustomUserId(Context context, String id) {
        customUserId = id;
    }

    /** The device id the SDK keeps locally; none is ever made here. */
    public static String getLocalMidOnly(Context context) {
        return null;
    }
}
