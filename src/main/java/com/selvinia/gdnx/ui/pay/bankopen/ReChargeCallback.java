/*
 * Dialog callback for the recharge screen: confirming opens the ID-card update screen through
 * UpdateIDCardActivity.launch, and text and dismiss events do nothing.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * @ClassName: ReChargeCallback
 * @Description: 修改个人信息
 */
class ReChargeCallback implements DialogTextCallback {

    final ReChargeActivity activity;
    ReChargeCallback(ReChargeActivity reChargeActivity) {
        this.activity = reChargeActivity;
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
