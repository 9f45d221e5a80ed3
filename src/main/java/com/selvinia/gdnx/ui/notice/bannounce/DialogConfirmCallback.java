/*
 * Dialog callback for the announcement detail activity that reacts only to confirmation by
 * resetting the upload state; the text and dismiss events do nothing.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class DialogConfirmCallback implements DialogTextCallback {
    final BannounceDetailActivityNew activity;

    DialogConfirmCallback(BannounceDetailActivityNew bannounceDetailActivityNew) {
        activity = bannounceDetailActivityNew;
    }

    public void onDialogText(String str) {
    }

    public void onDialogConfirm() {
        activity.resetUploadState();
    }

    public void onDismissDialog() {
    }
}
