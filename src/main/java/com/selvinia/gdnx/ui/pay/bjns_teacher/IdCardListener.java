/*
 * Dialog callback for the bill detail screen. Confirming opens UpdateIDCardTeacherActivity through
 * its start helper, with the bill detail activity as context. Dismissal and text input are
 * ignored.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class IdCardListener implements DialogTextCallback {
    final BjnsBillDetailTeacherActivity activity;

    IdCardListener(BjnsBillDetailTeacherActivity activity) {
        this.activity = activity;
    }

            @Override
            public void onDismissDialog() {
            }

            @Override
            public void onDialogConfirm() {
                UpdateIDCardTeacherActivity.start(activity);
            }

            @Override
            public void onDialogText(String content) {
            }
        }
