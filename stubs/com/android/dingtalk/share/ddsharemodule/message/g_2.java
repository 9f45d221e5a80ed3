// Stand-in for the DingTalk share SDK (not served): hands a share request to the DingTalk app's share screen.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class g_2 {
    private g_2() {
    }

    /** Starts the DingTalk share screen with the request; false when it can't be started. */
    public static boolean a(Context context, String appId, Bundle data) {
        return send(context, appId, data, 0);
    }

    /** As a, but the DingTalk app is asked to open as a new task. */
    public static boolean b(Context context, String appId, Bundle data) {
        return send(context, appId, data, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static boolean send(Context context, String appId, Bundle data, int flags) {
        Intent intent = new Intent("com.alibaba.android.rimet.share.ACTION_SHARE");
        intent.setPackage("com.alibaba.android.rimet");
        intent.putExtras(data);
        intent.putExtra("android.intent.ding.EXTRA_APP_ID", appId);
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", context.getPackageName());
        intent.addFlags(flags);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
