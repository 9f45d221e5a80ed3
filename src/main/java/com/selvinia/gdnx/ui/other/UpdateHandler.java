/*
 * Message handler for UpdateActivity that starts an app update on every message. It builds an
 * AppUpdater from the activity's clientUser status and URL, registers the activity as its failure
 * listener and shows its progress dialog.
 */
package com.selvinia.gdnx.ui.other;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.AppUpdater;
import com.selvinia.gdnx.util.WeakRefHandler;

class UpdateHandler extends WeakRefHandler {
    final UpdateActivity updateActivity;

    UpdateHandler(UpdateActivity updateActivity, Context context) {
        super(context);
        this.updateActivity = updateActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message content is ignored, so each message, including each retry, creates a fresh
        // AppUpdater.
        AppUpdater appUpdater = new AppUpdater(updateActivity, String.valueOf(updateActivity.clientUser.getStatus()), updateActivity.clientUser.getUrl());
        appUpdater.setFailListener(updateActivity);
        appUpdater.showProgressDialog();
    }
}
