/*
 * On confirm, opens SelectLocationActivity with isView set to false and waits for its result under
 * request code 101. Text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class OpenLocationCallback implements DialogTextCallback {
    final ChatBaseActivity activity;

    OpenLocationCallback(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String content) {
    }

    @Override
    public void onDialogConfirm() {
        Intent intent = new Intent(activity.getApplicationContext(), SelectLocationActivity.class);
        intent.putExtra("isView", false);
        activity.startActivityForResult(intent, 101);
    }

    @Override
    public void onDismissDialog() {
    }
}
