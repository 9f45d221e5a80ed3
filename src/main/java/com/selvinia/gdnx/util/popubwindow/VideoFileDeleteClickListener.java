/*
 * Click handler that closes the popup and then fires the record-start callback if one is set.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.VoiceCallback;

class VideoFileDeleteClickListener implements View.OnClickListener {
    final VoiceCallback listener;
    final PopupHelper helper;

    VideoFileDeleteClickListener(PopupHelper helper, VoiceCallback voiceCallback) {
        this.helper = helper;
        this.listener = voiceCallback;
    }

    public void onClick(View v) {
        // Dismissal comes before the null check, so the popup closes even without a callback.
        this.helper.dismissPopup();
        if (this.listener != null) {
            this.listener.onRecordStart();
        }
    }
}
