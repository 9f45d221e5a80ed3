/*
 * Confirm callback on the pay account screen that gates withdrawal. When AppUtil reports a
 * verified bank account it opens WithdrawalsActivity. Otherwise it posts message 100019 with the
 * open-bank-withdrawal prompt to the activity's handler. Dismiss and text callbacks do nothing.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.ui.pay.bankopen.WithdrawalsActivity;
import com.selvinia.gdnx.util.AppUtil;

class WithdrawalListener implements DialogTextCallback {
    final PayAccountTeacherActivity activity;

    WithdrawalListener(PayAccountTeacherActivity activity) {
        this.activity = activity;
    }

            @Override
            public void onDismissDialog() {

            }

            @Override
            public void onDialogConfirm() {
                // Verification is checked each time the dialog is confirmed, not when the listener
                // is built.
                if (AppUtil.hasBankVerified())
                    activity.startActivity(new Intent(activity, WithdrawalsActivity.class));
                else
                    activity.baseHandler.obtainMessage(100019, activity.getString(R.string.bjxjf_open_bank_withdrawal)).sendToTarget();
            }

            @Override
            public void onDialogText(String content) {

            }
        }
