/*
 * Timer job that posts one what=0 message to activity.handler on each run, so each tick's UI work
 * runs on the handler's looper instead of on the timer thread.
 */
package com.selvinia.gdnx.ui.person;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final ChangePhoneNumberActivity activity;

    CountdownTask(ChangePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 0;
        activity.handler.sendMessage(message);
    }
}
