/*
 * Closes the popup, then calls onFinish on the voice callback when one is set.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.VoiceCallback;

class DismissThenFinishListener implements View.OnClickListener {
    final PopupHelper popup;
    final VoiceCallback listener;

    DismissThenFinishListener(PopupHelper popup, VoiceCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs first, so the popup is gone before the callback acts.
        popup.dismissPopup();
        if (listener != null) {
            listener.onFinish();
        }
    }
}
