/*
 * Cancel handler for the notification popup that closes the popup if it exists and reports the
 * helper's no-remind flag to the callback.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.SwitchCallback;

class NotificationCancelClickListener implements View.OnClickListener {
    final SwitchCallback listener;
    final PopupHelper helper;

    NotificationCancelClickListener(PopupHelper helper, SwitchCallback switchCallback) {
        this.helper = helper;
        this.listener = switchCallback;
    }

    public void onClick(View v) {
        // The popup field may be null if the window was never created, and the callback still
        // runs.
        if (this.helper.notificationPopupWindow != null) {
            this.helper.notificationPopupWindow.dismiss();
        }
        // The callback is required. It receives noRemindChecked as last set by CheckToggleClickListener.
        this.listener.onToggle(this.helper.noRemindChecked);
    }
}
