/*
 * Forwards upload progress from the Qiniu uploader to CompaignDetail as a whole-number percentage.
 */
package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.util.AppLog;

import com.qiniu.android.storage.UpProgressHandler;

class DetailProgressListener implements UpProgressHandler {

    final CompaignDetail detail;

    DetailProgressListener(CompaignDetail detail) {
        this.detail = detail;
    }

    @Override
    public void progress(String key, double arg1) {
        AppLog.logWarn("===key==" + key + "====arg1==" + arg1);
        // The fraction is scaled by 100 and truncated, so 0.456 gives 45.
        int rate = (int) (arg1 * 100);
        detail.updateUploadProgress(rate);
    }

}
