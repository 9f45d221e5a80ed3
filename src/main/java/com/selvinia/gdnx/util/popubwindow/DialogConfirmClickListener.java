/*
 * Forwards a confirm click to the dialog text callback when one is set.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class DialogConfirmClickListener implements View.OnClickListener {
    final PopupHelper popup;
    final DialogTextCallback listener;

    DialogConfirmClickListener(PopupHelper popup, DialogTextCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // It does not dismiss the popup itself, so the popup stays open unless something else
        // closes it.
        if (listener != null) {
            listener.onDialogConfirm();
        }
    }
}
