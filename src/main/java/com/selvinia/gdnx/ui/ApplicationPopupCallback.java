/*
 * Dialog callback that reacts only to confirmation, by asking the shared PopupHelper to dismiss
 * its popup; entered text and dismissal are ignored.
 */
package com.selvinia.gdnx.ui;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class ApplicationPopupCallback implements DialogTextCallback {

    final ApplicationAllActivity activity;

    ApplicationPopupCallback(ApplicationAllActivity a) {
        activity = a;
    }

    @Override
    public void onDialogConfirm() {
        PopupHelper.getInstance().dismissPopup();
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDismissDialog() {

    }
}
