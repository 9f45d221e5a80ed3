/*
 * Dialog callback for the photo upload screen. Confirming the dialog calls the activity's
 * finishUploadIfDone, while text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.photo;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class UploadPhotoCallbacks implements DialogTextCallback {
    final UploadPhotoActivity activity;

    UploadPhotoCallbacks(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogText(String text) {
    }

    @Override
    public void onDialogConfirm() {
        activity.finishUploadIfDone();
    }

    @Override
    public void onDismissDialog() {
    }
}
