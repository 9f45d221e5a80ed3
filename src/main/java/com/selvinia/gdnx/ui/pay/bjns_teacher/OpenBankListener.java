/*
 * The listener has no activity reference of its own and reaches the screen through its parent
 * runnable's activity field. Dismiss and text callbacks do nothing.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Intent;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * Confirm callback for BillDetailBindBankDialogRunnable; confirming opens the teacher bank-opening screen
 * with from set to BANK_OPEN_HU.
 */
class OpenBankListener implements DialogTextCallback {
    final BillDetailBindBankDialogRunnable parent;

    OpenBankListener(BillDetailBindBankDialogRunnable parent) {
        this.parent = parent;
    }

        @Override
        public void onDismissDialog() {
        }

        @Override
        public void onDialogConfirm() {
            // The from extra is the only value put on the intent, so no bill data is passed to
            // OpenBankTeacherActivity.
            parent.activity.startActivity(new Intent(parent.activity, OpenBankTeacherActivity.class).putExtra("from", "BANK_OPEN_HU"));
        }

        @Override
        public void onDialogText(String content) {

        }
    }
