/*
 * Runs messages for ApplicationAllActivity on a WeakRefHandler: code 10000 refreshes the badges of
 * its school, class and notify adapters, and code 100017 shows an alert over layout_center saying
 * the school has not enabled the feature.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;

class AppMessageHandler extends WeakRefHandler {

    final ApplicationAllActivity activity;

    AppMessageHandler(final ApplicationAllActivity base,final Context context) {
        super(context);
        activity = base;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The base handler sees every message first; any code other than these two does nothing
        // more here.
        switch (msg.what) {
            case 10000: {
                AppUtil.updateAllBadges(activity, activity.schoolAdapter, activity.classAdapter, activity.notifyAdapter);
                break;
            }
            case 100017:
                // 本学校尚未开通此功能
                AppUtil.showAlert(activity, activity.layout_center, "您所在的学校未开通此功能");
                break;
        }
    }
}
