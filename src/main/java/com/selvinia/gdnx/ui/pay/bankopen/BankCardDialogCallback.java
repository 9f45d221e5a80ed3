/*
 * Dialog callback on the bank card list screen. Confirming opens OpenBankActivity with the extra
 * "from" set to "bank_change_card"; text input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * 确认后进入开户页面更换银行卡
 */
class BankCardDialogCallback implements DialogTextCallback {

    final BankCardActivity activity;

    BankCardDialogCallback(BankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        // This "from" value differs from the "bank_bind_card" value that PayAccountBindCallback
        // sends to the same activity.
        activity.startActivity(new Intent(activity, OpenBankActivity.class).putExtra("from", "bank_change_card"));
    }

    @Override
    public void onDismissDialog() {

    }
}
