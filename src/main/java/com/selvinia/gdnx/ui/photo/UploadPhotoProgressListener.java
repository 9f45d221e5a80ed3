package com.selvinia.gdnx.ui.photo;

import com.selvinia.gdnx.util.AppLog;

class UploadPhotoProgressListener implements com.qiniu.android.storage.UpProgressHandler{
    final UploadPhotoActivity activity;

    UploadPhotoProgressListener(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String arg0, double arg1) {
        AppLog.logWarn("===key=="+arg0+"====arg1=="+arg1);
        // The fraction becomes a truncated percentage, e.g. 0.456 gives 45.
        int progress = (int)(arg1 * 100D);
        activity.updateProgress(progress);
    }
}
