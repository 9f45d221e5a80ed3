package com.selvinia.gdnx.util.image;

import d.h.a.e.u_2;

/**
 * Treats an upload as cancelled once the uploader reports its path as finished.
 */
class FinishedCancelChecker implements u_2 {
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
