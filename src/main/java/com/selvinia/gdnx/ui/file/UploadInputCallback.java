/*
 * Dialog callback for the upload screen. Confirming calls finishIfUploaded on the activity, while
 * text input and dismissal do nothing.
 */
package com.selvinia.gdnx.ui.file;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

/**
 * FileName: UploadInputCallback
 *
 */
class UploadInputCallback implements DialogTextCallback {

    final UploadFileActivity activity;

    UploadInputCallback(UploadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String content) {

    }

    @Override
    public void onDialogConfirm() {
        activity.finishIfUploaded();
    }

    @Override
    public void onDismissDialog() {

    }
}
