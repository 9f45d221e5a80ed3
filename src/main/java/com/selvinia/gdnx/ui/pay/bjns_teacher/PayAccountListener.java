/*
 * Confirm callback for the pay account screen. Confirming calls transferToXihu, the same call
 * UnbindCardHandler uses to retry with the next card. Dismissal and typed text are ignored.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class PayAccountListener implements DialogTextCallback {
    final PayAccountTeacherActivity activity;

    PayAccountListener(PayAccountTeacherActivity activity) {
        this.activity = activity;
    }

            @Override
            public void onDismissDialog() {

            }

            @Override
            public void onDialogConfirm() {
                activity.transferToXihu();
            }

            @Override
            public void onDialogText(String content) {

            }
        }
