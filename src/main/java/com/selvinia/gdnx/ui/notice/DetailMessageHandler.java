/*
 * Rebinds the homework on the detail screen when message 0 arrives; every other message code is
 * ignored.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class DetailMessageHandler extends WeakRefHandler {

    final HomeWorkDetail activity;

    DetailMessageHandler(HomeWorkDetail activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.bindHomeWork();
        }
    }

}
