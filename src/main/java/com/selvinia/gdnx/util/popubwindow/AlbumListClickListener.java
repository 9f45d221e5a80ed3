/*
 * Click handler that closes the popup and reports the inverse of the checked state fixed when the
 * listener was built.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.VoiceCallback;

class AlbumListClickListener implements View.OnClickListener {
    final boolean checked;
    final VoiceCallback listener;
    final PopupHelper helper;

    AlbumListClickListener(PopupHelper helper, VoiceCallback voiceCallback, boolean z) {
        this.helper = helper;
        this.listener = voiceCallback;
        this.checked = z;
    }

    public void onClick(View v) {
        this.helper.dismissPopup();
        if (this.listener != null) {
            // Sends the flipped value: built with true it reports false, and built with false it
            // reports true.
            this.listener.onRecordState(!this.checked);
        }
    }
}
