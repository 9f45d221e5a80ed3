/*
 * Turns Qiniu upload progress into a whole percent for the activity.
 */
package com.selvinia.gdnx.ui.file;

import com.selvinia.gdnx.util.AppLog;

/**
 * FileName: UploadProgressListener
 *  上传文件
 */
class UploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {

    final UploadFileActivity activity;

    UploadProgressListener(UploadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
        AppLog.logWarn("===key==" + key + "====arg1==" + percent);
        // The fraction is scaled by 100 and truncated, e.g. 0.456 gives 45.
        int progress = (int) (percent * 100);
        activity.updateProgress(progress);
    }
}
