/*
 * Dialog callback for the phone confirmation popup shown by FindPasswordActivity. Confirming asks
 * the activity to request an SMS code for the stored number and then closes the popup; text and
 * dismiss events are ignored.
 */
package com.selvinia.gdnx.ui.user;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class ConfirmPhoneCallback implements DialogTextCallback {
    final String phone;
    final FindPasswordActivity activity;

    ConfirmPhoneCallback(FindPasswordActivity activity, String phone){
        this.phone = phone;
        this.activity = activity;
    }

    @Override
    public void onDialogText(String cotent) {

    }

    @Override
    public void onDialogConfirm() {
        activity.requestCode(phone);
        PopupHelper.getInstance().dismissPopup();
    }

    @Override
    public void onDismissDialog() {

    }
}
