/*
 * Dialog callback for the prompt that BindBankRunnable shows. Confirming opens OpenBankActivity
 * from the runnable's pay account activity, with "from" set to "bank_bind_card"; text input and
 * dismissal do nothing.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * 确认后进入开户页面绑定银行卡
 */
class PayAccountBindCallback implements DialogTextCallback {

    final BindBankRunnable runnable;

    PayAccountBindCallback(BindBankRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        runnable.activity.startActivity(new Intent(runnable.activity, OpenBankActivity.class).putExtra("from", "bank_bind_card"));
    }

    @Override
    public void onDismissDialog() {

    }
}
