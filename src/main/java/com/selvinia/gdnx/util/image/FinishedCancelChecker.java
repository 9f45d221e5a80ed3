/*
 * Cancellation signal for the upload library that reports an upload as cancelled as soon as the
 * uploader marks its path as finished.
 */
package com.selvinia.gdnx.util.image;

import com.qiniu.android.storage.UpCancellationSignal;

class FinishedCancelChecker implements UpCancellationSignal {
    final String path;
    final FileUploader uploader;

    FinishedCancelChecker(FileUploader uploader, String path) {
        this.uploader = uploader;
        this.path = path;
    }

    @Override
    public boolean isCancelled() {
        return uploader.isFinished(path);
    }
}
