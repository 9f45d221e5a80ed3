/*
 * Confirm handler for the bind-bank dialog that starts OpenBankActivity; text and dismiss events
 * do nothing.
 */
package com.selvinia.gdnx.ui.pay.tjns;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.pay.bankopen.OpenBankActivity;

class OpenBankCallback implements DialogTextCallback {

    /**
     * Holds the runnable rather than the activity, and reaches the activity through it.
     */
    final BindBankDialogRunnable runner;

    OpenBankCallback(BindBankDialogRunnable runner) {
        this.runner = runner;
    }

    @Override
    public void onDialogText(String str) {

    }

    @Override
    public void onDialogConfirm() {

        runner.activity.startActivity(new Intent(runner.activity, OpenBankActivity.class));
    }

    @Override
    public void onDismissDialog() {

    }
}
