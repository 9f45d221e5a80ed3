/*
 * Confirm handler for the notification popup that closes it if it exists and then asks the
 * callback to reset.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.SwitchCallback;

class NotificationOkClickListener implements View.OnClickListener {
    final SwitchCallback listener;
    final PopupHelper helper;

    NotificationOkClickListener(PopupHelper helper, SwitchCallback switchCallback) {
        this.helper = helper;
        this.listener = switchCallback;
    }

    public void onClick(View v) {
        if (this.helper.notificationPopupWindow != null) {
            this.helper.notificationPopupWindow.dismiss();
        }
        // The callback has no null check and runs even when no popup was shown.
        this.listener.onReset();
    }
}
