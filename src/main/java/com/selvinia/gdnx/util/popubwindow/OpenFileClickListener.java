package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.DialogCallback;

/**
 * "Open" in the downloaded-file dialog: closes the popup, then onCancel (the caller opens the local copy).
 */
class OpenFileClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final DialogCallback listener;

    OpenFileClickListener(PopupHelper popup, DialogCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
