/*
 * Retry listener for UpdateActivity: each click posts an empty Message to the activity's handler,
 * which then starts the update again.
 */
package com.selvinia.gdnx.ui.other;

import android.os.Message;
import android.view.View;

class UpdateRetryListener implements View.OnClickListener {
    final UpdateActivity updateActivity;

    UpdateRetryListener(UpdateActivity updateActivity) {
        this.updateActivity = updateActivity;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        updateActivity.handler.sendMessage(msg);
    }
}
