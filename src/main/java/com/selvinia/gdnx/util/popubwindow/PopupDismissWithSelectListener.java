/*
 * Click handler that closes the popup, then notifies an optional DialogTextCallback through
 * onDismissDialog.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * PopupDismissWithSelectListener 弹窗关闭监听
 */
class PopupDismissWithSelectListener implements View.OnClickListener {
    final PopupHelper popup;
    final DialogTextCallback listener;

    PopupDismissWithSelectListener(PopupHelper popup, DialogTextCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        popup.dismissPopup();
        // The null check lets callers pass no callback; the popup closes either way, and
        // onDismissDialog fires only after dismissPopup returns.
        if (listener != null) {
            listener.onDismissDialog();
        }
    }
}
