/*
 * Progress handler whose progress method does nothing, so every reported key and percentage is
 * discarded.
 */
package com.selvinia.gdnx.util.image;

import com.qiniu.android.storage.UpProgressHandler;

class NoopProgressListener implements UpProgressHandler {
    final FileUploader uploader;

    NoopProgressListener(FileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void progress(String key, double percent) {
    }
}
