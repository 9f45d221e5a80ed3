/*
 * Qiniu upload progress handler bound to ClassPhotoListActivity; it receives each progress report
 * and updates nothing.
 */
package com.selvinia.gdnx.ui.photo;

class UploadProgressCallback implements com.qiniu.android.storage.UpProgressHandler {
    final ClassPhotoListActivity activity;

    UploadProgressCallback(ClassPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String id, double progress) {
    }

}
