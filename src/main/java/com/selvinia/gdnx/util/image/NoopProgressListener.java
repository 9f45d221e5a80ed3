package com.selvinia.gdnx.util.image;

import d.h.a.e.w;

/**
 * Progress listener that ignores every key and percent it receives.
 */
class NoopProgressListener implements w {
    final FileUploader uploader;

    NoopProgressListener(FileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void a(String key, double percent) {
    }
}
