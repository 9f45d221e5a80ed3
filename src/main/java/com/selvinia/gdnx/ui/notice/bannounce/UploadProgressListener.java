/*
 * Passes progress from the Qiniu uploader to BannounceDetailActivityNew. Each callback is logged
 * with its key and fraction and then turned into a whole percentage.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.selvinia.gdnx.util.AppLog;

class UploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {
    final BannounceDetailActivityNew activity;

    UploadProgressListener(BannounceDetailActivityNew bannounceDetailActivityNew) {
        activity = bannounceDetailActivityNew;
    }

    public void progress(String key, double percent) {
        // Logged at warn level on every callback.
        AppLog.logWarn("===key==" + key + "====arg1==" + percent);
        // percent is a fraction, so 0.425 becomes 42 because the cast truncates; only 1.0 gives
        // 100.
        activity.updateUploadProgress((int) (percent * 100.0d));
    }
}
