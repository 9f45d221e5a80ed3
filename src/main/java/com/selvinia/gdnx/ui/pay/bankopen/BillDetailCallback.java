/*
 * Dialog callback for the bill detail screen: confirming opens the ID-card update screen through
 * UpdateIDCardActivity.launch, and text and dismiss events do nothing.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * @ClassName: BillDetailCallback
 * @Description: 修改个人信息
 */
class BillDetailCallback implements DialogTextCallback {

    final BillDetailActivity activity;
    BillDetailCallback(BillDetailActivity billDetailActivity) {
        this.activity = billDetailActivity;
    }

    @Override
    public void onDialogText(String msg) {

    }

    @Override
    public void onDialogConfirm() {
        UpdateIDCardActivity.launch(activity);
    }

    @Override
    public void onDismissDialog() {

    }
}
