package com.selvinia.gdnx.util.image;

import d.h.a.e.u_2;

/**
 * Cancel checker that always returns false, so it never asks an upload to stop.
 */
class NeverCancelChecker implements u_2 {
    final FileUploader uploader;

    NeverCancelChecker(FileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
