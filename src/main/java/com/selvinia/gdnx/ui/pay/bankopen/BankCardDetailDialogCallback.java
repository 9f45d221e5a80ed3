/*
 * Dialog callback for the card detail screen: confirming calls the activity's unbindCard, and text
 * input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * 确认后解绑银行卡
 */
class BankCardDetailDialogCallback implements DialogTextCallback {

    final BankCardDetailActivity activity;

    BankCardDetailDialogCallback(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        // This runs only on confirm, so dismissing the dialog leaves the card bound.
        activity.unbindCard();
    }

    @Override
    public void onDismissDialog() {

    }
}
