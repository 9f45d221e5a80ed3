/*
 * Dialog callback for the bill detail screen that calls startPay when the dialog is confirmed;
 * text input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class DetailRefreshCallback implements DialogTextCallback {

    final TjBillDetailActivity activity;

    DetailRefreshCallback(TjBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String str) {

    }

    @Override
    public void onDialogConfirm() {

        activity.startPay();

    }

    @Override
    public void onDismissDialog() {

    }
}
