/*
 * Dialog callback that hides the soft keyboard on both confirm and dismiss, and on confirm also
 * opens the group chooser; typed text is ignored.
 */
package com.selvinia.gdnx.ui.notice.sms;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class ChooseCallback implements DialogTextCallback {
    
    final  SmsEdit owner;
    ChooseCallback(SmsEdit smsEdit) {
        owner = smsEdit;
    }

    @Override
    public void onDialogText(String content) {

    }

    @Override
    public void onDialogConfirm() {
       owner.hideSoftInput();
       owner.openChooseGroup();

    }

    @Override
    public void onDismissDialog() {
       owner.hideSoftInput();
    }

}
