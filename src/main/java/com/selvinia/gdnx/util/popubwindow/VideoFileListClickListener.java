/*
 * Click handler that closes the popup and reports the opposite of the checked state fixed when the
 * listener was built.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.VoiceCallback;

class VideoFileListClickListener implements View.OnClickListener {
    final boolean checked;
    final VoiceCallback listener;
    final PopupHelper helper;

    VideoFileListClickListener(PopupHelper helper, VoiceCallback voiceCallback, boolean z) {
        this.helper = helper;
        this.listener = voiceCallback;
        this.checked = z;
    }

    public void onClick(View v) {
        this.helper.dismissPopup();
        if (this.listener != null) {
            // Example: a listener built with false reports true; the popup closes even when the
            // callback is null.
            this.listener.onRecordState(!this.checked);
        }
    }
}
