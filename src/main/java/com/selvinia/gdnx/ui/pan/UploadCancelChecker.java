/*
 * Cancellation signal for the upload library that always reports false, so uploads using it are
 * never cancelled through this signal.
 */
package com.selvinia.gdnx.ui.pan;

class UploadCancelChecker implements com.qiniu.android.storage.UpCancellationSignal {
    final PanDirListActivity dirListActivity;

    UploadCancelChecker(PanDirListActivity panDirListActivity) {
        this.dirListActivity = panDirListActivity;
    }

    public boolean isCancelled() {
        return false;
    }
}
