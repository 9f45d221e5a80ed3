// Stand-in for the DingTalk share SDK (not served): tells the DingTalk app about this app by broadcast.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Context;
import android.content.Intent;

public final class DDMessage {
    private DDMessage() {
    }

    public static void a(Context context, String targetPackage, String action, String data) {
        Intent intent = new Intent(action);
        intent.setPackage(targetPackage);
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", context.getPackageName());
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_CONTENT", data);
        context.sendBroadcast(intent);
    }
}
