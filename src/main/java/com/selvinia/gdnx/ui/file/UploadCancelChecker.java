/*
 * Lets the Qiniu upload poll for cancellation. Each poll reads the activity's current cancelled
 * flag.
 */
package com.selvinia.gdnx.ui.file;

/**
 * FileName: UploadCancelChecker
 *
 */
class UploadCancelChecker implements com.qiniu.android.storage.UpCancellationSignal {

    final UploadFileActivity activity;

    UploadCancelChecker(UploadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return activity.cancelled;
    }
}
