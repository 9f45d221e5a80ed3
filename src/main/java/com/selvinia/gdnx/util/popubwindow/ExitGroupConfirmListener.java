/*
 * Click handler that reports a confirm to an optional DialogTextCallback while leaving the popup
 * on screen.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * ExitGroupConfirmListener 弹窗确认监听，不关闭弹窗
 */
class ExitGroupConfirmListener implements View.OnClickListener {
    final PopupHelper popup;
    final DialogTextCallback listener;

    ExitGroupConfirmListener(PopupHelper popup, DialogTextCallback listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Unlike the cancel listeners, dismissPopup is not called here, so closing is left to
        // whoever handles onDialogConfirm.
        if (listener != null) {
            listener.onDialogConfirm();
        }
    }
}
