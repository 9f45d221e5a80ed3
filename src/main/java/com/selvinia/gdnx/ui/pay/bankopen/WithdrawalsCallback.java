/*
 * Dialog callback for the withdrawal screen: confirming opens UpdateIDCardActivity, while text
 * input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class WithdrawalsCallback implements DialogTextCallback {
    final WithdrawalsActivity activity;

    WithdrawalsCallback(final WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String content) {
    }

    @Override
    public void onDialogConfirm() {
        UpdateIDCardActivity.launch(activity);
    }

    @Override
    public void onDismissDialog() {
    }
}
