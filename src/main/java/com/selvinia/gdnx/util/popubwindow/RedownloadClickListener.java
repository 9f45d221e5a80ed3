package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.DialogCallback;

/**
 * "Download again" in the downloaded-file dialog: closes the popup, then onConfirm (the caller
 * drops the local copy and fetches it anew).
 */
class RedownloadClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final DialogCallback listener;

    RedownloadClickListener(PopupHelper popup, DialogCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
