/*
 * Dialog callbacks for WithdrawalsTeacherActivity: confirming opens UpdateIDCardTeacherActivity
 * through its start method, while entered text and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class WithdrawalDialogListener implements DialogTextCallback {
    final WithdrawalsTeacherActivity activity;

    WithdrawalDialogListener(WithdrawalsTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String output) {

    }

    @Override
    public void onDialogConfirm() {
        UpdateIDCardTeacherActivity.start(this.activity);
    }

    @Override
    public void onDismissDialog() {
    }
}
