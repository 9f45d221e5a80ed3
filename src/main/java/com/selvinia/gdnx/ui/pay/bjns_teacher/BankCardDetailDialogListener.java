/*
 * Dialog callback for BankCardDetailTeacherActivity: confirming calls unbindBankCard to start the
 * unbind, and text input or dismissal does nothing.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class BankCardDetailDialogListener implements DialogTextCallback {
    final BankCardDetailTeacherActivity activity;

    BankCardDetailDialogListener(BankCardDetailTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String content) {
    }

    @Override
    public void onDialogConfirm() {
        this.activity.unbindBankCard();
    }

    @Override
    public void onDismissDialog() {
    }
}
