/*
 * Dialog callback on BankCardTeacherActivity: confirming opens OpenBankTeacherActivity with "from"
 * set to "bank_change_card", the one difference from the bind-card listener; other callbacks do
 * nothing.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class ChangeCardDialogListener implements DialogTextCallback {
    final BankCardTeacherActivity activity;

    ChangeCardDialogListener(BankCardTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String content) {
    }

    @Override
    public void onDialogConfirm() {
        this.activity.startActivity((new Intent(this.activity, OpenBankTeacherActivity.class)).putExtra("from", "bank_change_card"));
    }

    @Override
    public void onDismissDialog() {
    }
}
