/*
 * Cancellation signal for photo uploads. It reports cancelled whenever the activity's
 * finishRequested flag is set.
 */
package com.selvinia.gdnx.ui.photo;

class UploadPhotoCancelChecker implements com.qiniu.android.storage.UpCancellationSignal{
    final UploadPhotoActivity activity;

    UploadPhotoCancelChecker(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return activity.finishRequested;
    }
}
