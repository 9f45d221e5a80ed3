/*
 * Click handler for a popup entry. It first closes the shared popup helper, then calls onFinish on
 * the VoiceCallback passed in. Both are stored once in the constructor.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.VoiceCallback;

class AlbumDeleteClickListener implements View.OnClickListener {
    final VoiceCallback listener;
    final PopupHelper helper;

    AlbumDeleteClickListener(PopupHelper helper, VoiceCallback voiceCallback) {
        this.helper = helper;
        this.listener = voiceCallback;
    }

    /**
     * The popup closes before onFinish. A null callback only dismisses.
     */
    public void onClick(View v) {
        this.helper.dismissPopup();
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }
}
