/*
 * Photo menu entry: a click closes the shared popup helper and then calls onShare on the
 * PlayerCallback given at construction.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.PlayerCallback;

class PhotoShareClickListener implements View.OnClickListener {
    /**
     * May be null; it is set once in the constructor and never replaced.
     */
    final PlayerCallback listener;
    final PopupHelper helper;

    PhotoShareClickListener(PopupHelper helper, PlayerCallback playerCallback) {
        this.helper = helper;
        this.listener = playerCallback;
    }

    public void onClick(View v) {
        // The popup closes before onShare runs. A null callback only dismisses.
        this.helper.dismissPopup();
        if (this.listener != null) {
            this.listener.onShare();
        }
    }
}
