/*
 * Qiniu upload cancellation signal that always answers false, so uploads using it are never
 * cancelled through this signal.
 */
package com.selvinia.gdnx.ui.photo;

class UploadCancelChecker implements com.qiniu.android.storage.UpCancellationSignal {
    final ClassPhotoListActivity activity;

    UploadCancelChecker(ClassPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

}
