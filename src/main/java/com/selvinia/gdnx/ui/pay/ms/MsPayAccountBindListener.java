/*
 * Dialog callback for the prompt shown by MsPayAccountBindRunnable. Only confirming does anything:
 * it opens OpenBankActivity from the owner's activity, while text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.pay.bankopen.OpenBankActivity;

class MsPayAccountBindListener implements DialogTextCallback {

    final MsPayAccountBindRunnable owner;

    MsPayAccountBindListener(MsPayAccountBindRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogText(String param) {

    }

    @Override
    public void onDialogConfirm() {
        owner.activity.startActivity(new Intent(owner.activity, OpenBankActivity.class));
    }

    @Override
    public void onDismissDialog() {

    }

}
