/*
 * Dialog callback for the bill detail screen. Confirming calls startPay on the activity, while
 * text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.pay.xa;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class BillDetailDialogCallback implements DialogTextCallback {
    final XaBillDetailActivity activity;

    BillDetailDialogCallback(XaBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        activity.startPay();
    }

    @Override
    public void onDismissDialog() {

    }
}
