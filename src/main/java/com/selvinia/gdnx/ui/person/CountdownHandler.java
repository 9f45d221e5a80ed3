/*
 * Counts one tick per message for ChangePhoneNumberActivity and relabels the get-code button with
 * the seconds left. On the sixtieth tick it cancels countdownTimer and re-enables the button.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class CountdownHandler extends WeakRefHandler {

    final ChangePhoneNumberActivity activity;

    CountdownHandler(ChangePhoneNumberActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.countdownSeconds++;
        // After the first tick the label shows 59; after the sixtieth it shows 0 and is then
        // replaced below.
        activity.getCodeButton.setText("重新获取(" + (60 - activity.countdownSeconds) + ")");
        if (activity.countdownSeconds == 60) {
            activity.countdownTimer.cancel();
            activity.enableGetCodeButton();
            activity.getCodeButton.setText("重新获取");
        }
    }
}
