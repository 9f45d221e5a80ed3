/*
 * Retry listener for UpdateUrgencyActivity: each click posts an empty Message to the activity's
 * handler, which then starts the update again.
 */
package com.selvinia.gdnx.ui.other;

import android.os.Message;
import android.view.View;

class UrgencyRetryListener implements View.OnClickListener {
    final UpdateUrgencyActivity urgencyActivity;

    UrgencyRetryListener(UpdateUrgencyActivity urgencyActivity) {
        this.urgencyActivity = urgencyActivity;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        urgencyActivity.handler.sendMessage(msg);
    }
}
