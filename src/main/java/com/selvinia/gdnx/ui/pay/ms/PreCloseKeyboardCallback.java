/*
 * Dialog callback whose confirm launches MsKeyboardActivity with the pre-close activity's
 * bankInfo; text and dismiss callbacks do nothing.
 */
package com.selvinia.gdnx.ui.pay.ms;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class PreCloseKeyboardCallback implements DialogTextCallback {

    PreCloseKeyboardCallback(MsPreCloseAccountActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDialogText(String content) {
    }
    @Override
    public void onDialogConfirm() {
        MsKeyboardActivity.start(activity, activity.bankInfo);
    }
    @Override
    public void onDismissDialog() {
    }

    final MsPreCloseAccountActivity activity;
}
