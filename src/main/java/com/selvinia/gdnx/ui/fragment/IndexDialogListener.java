/*
 * Dialog callback for the index fragment. Its only action is closing the shared popup through
 * PopupHelper on confirm; text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.fragment;

import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class IndexDialogListener implements DialogTextCallback {
    final IndexFragment fragment;

    IndexDialogListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogText(String text) {

    }

    @Override
    public void onDialogConfirm() {
        PopupHelper.getInstance().dismissPopup();
    }

    @Override
    public void onDismissDialog() {

    }
}
