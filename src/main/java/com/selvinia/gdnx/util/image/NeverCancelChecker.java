/*
 * Cancellation signal that always answers false, so an upload given it is never cancelled through
 * this check.
 */
package com.selvinia.gdnx.util.image;

import com.qiniu.android.storage.UpCancellationSignal;

class NeverCancelChecker implements UpCancellationSignal {
    final FileUploader uploader;

    NeverCancelChecker(FileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
