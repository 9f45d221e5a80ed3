/*
 * Photo menu entry: a click closes the shared popup helper and then calls onSeek on the
 * PlayerCallback given at construction.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.PlayerCallback;

class PhotoSaveClickListener implements View.OnClickListener {
    /**
     * May be null; it is set once in the constructor and never replaced.
     */
    final PlayerCallback listener;
    final PopupHelper helper;

    PhotoSaveClickListener(PopupHelper helper, PlayerCallback playerCallback) {
        this.helper = helper;
        this.listener = playerCallback;
    }

    /**
     * The popup closes before onSeek runs. A null callback only dismisses.
     */
    public void onClick(View v) {
        this.helper.dismissPopup();
        if (this.listener != null) {
            this.listener.onSeek();
        }
    }
}
