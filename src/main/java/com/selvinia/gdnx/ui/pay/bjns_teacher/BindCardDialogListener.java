/*
 * Dialog callback for the bind-bank popup: confirming opens OpenBankTeacherActivity with "from"
 * set to "bank_bind_card", reaching the activity through the runnable that showed the popup; other
 * callbacks do nothing.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class BindCardDialogListener implements DialogTextCallback {
    final BindBankDialogRunnable outer;

    BindCardDialogListener(BindBankDialogRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onDialogText(String content) {
    }

    @Override
    public void onDialogConfirm() {
        this.outer.activity.startActivity((new Intent(this.outer.activity, OpenBankTeacherActivity.class)).putExtra("from", "bank_bind_card"));
    }

    @Override
    public void onDismissDialog() {
    }
}
