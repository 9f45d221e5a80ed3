/*
 * Dialog callback for the bind-bank prompt: confirming starts OpenBankActivity from the detail
 * activity held by the prompt task, and the text and dismiss events do nothing.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.pay.bankopen.OpenBankActivity;

class BindBankCallback implements DialogTextCallback {
    final BindBankPromptTask popupTask;

    BindBankCallback(BindBankPromptTask task) {
        this.popupTask = task;
    }

    @Override
    public void onDialogText(String value) {
    }

    @Override
    public void onDialogConfirm() {
        this.popupTask.activity.startActivity(new Intent(popupTask.activity, OpenBankActivity.class));
    }

    @Override
    public void onDismissDialog() {

    }
}
