/*
 * Upload progress handler that logs each callback and forwards the fraction to the activity as a
 * whole percentage.
 */
package com.selvinia.gdnx.ui.photo;

import com.selvinia.gdnx.util.AppLog;

class UploadPhotoProgressListener implements com.qiniu.android.storage.UpProgressHandler{
    final UploadPhotoActivity activity;

    UploadPhotoProgressListener(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
        AppLog.logWarn("===key=="+key+"====arg1=="+percent);
        // The cast truncates, so a fraction of 0.456 becomes 45, not 46.
        int progress = (int)(percent * 100D);
        activity.updateProgress(progress);
    }
}
