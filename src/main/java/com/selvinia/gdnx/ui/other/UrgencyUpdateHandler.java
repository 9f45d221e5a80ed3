/*
 * Message handler for UpdateUrgencyActivity that starts an app update on every message. It builds
 * an AppUpdater from the activity's clientUser status and URL, registers the activity as its
 * failure listener and shows its progress dialog.
 */
package com.selvinia.gdnx.ui.other;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.AppUpdater;
import com.selvinia.gdnx.util.WeakRefHandler;

class UrgencyUpdateHandler extends WeakRefHandler {
    final UpdateUrgencyActivity urgencyActivity;

    UrgencyUpdateHandler(UpdateUrgencyActivity urgencyActivity, Context context) {
        super(context);
        this.urgencyActivity = urgencyActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message content is ignored, so every retry message creates a fresh AppUpdater.
        AppUpdater appUpdater = new AppUpdater(urgencyActivity, String.valueOf(urgencyActivity.clientUser.getStatus()), urgencyActivity.clientUser.getUrl());
        appUpdater.setFailListener(urgencyActivity);
        appUpdater.showProgressDialog();
    }
}
