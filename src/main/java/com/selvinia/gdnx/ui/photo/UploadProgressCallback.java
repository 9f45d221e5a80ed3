package com.selvinia.gdnx.ui.photo;

class UploadProgressCallback implements d.h.a.e.w {
    final ClassPhotoListActivity activity;

    UploadProgressCallback(ClassPhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress reports are accepted and dropped without any effect.
     */
    @Override
    public void a(String id, double progress) {
    }

}
