package com.selvinia.gdnx.ui.pan;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class UploadDialogCallback implements DialogTextCallback {
    UploadDialogCallback(UploadPanFileActivity activity) {
        this.activity = activity;
    }
    
    final UploadPanFileActivity activity;

    @Override
    public void onDialogText(String dialogText) {

    }

    /**
     * Confirm is forwarded to tryFinish. Text input and dismissal are ignored.
     */
    @Override
    public void onDialogConfirm() {
        activity.tryFinish();
    }

    @Override
    public void onDismissDialog() {

    }
}
