/*
 * Dialog callback for GdnxBillDetailActivity in which only confirmation does anything: it calls
 * startPay, while text entry and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class BillDetailDialogCallback implements DialogTextCallback {
    final GdnxBillDetailActivity activity;

    BillDetailDialogCallback(GdnxBillDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDialogText(String value) {
    }

    @Override
    public void onDialogConfirm() {
        activity.startPay();
    }

    @Override
    public void onDismissDialog() {

    }
}
