/*
 * Answers the Qiniu uploader's cancel polls by looking up this bean in the service's uploadStates
 * map and returning the result, where true cancels the upload. The same value is logged on each
 * poll.
 */
package com.selvinia.gdnx.service;

import com.selvinia.gdnx.bean.sql.PanUploadBean;
import com.selvinia.gdnx.util.AppLog;

class PanUploadCancelChecker implements com.qiniu.android.storage.UpCancellationSignal {
    final XwgService service;
    final PanUploadBean uploadBean;

    PanUploadCancelChecker(XwgService service, PanUploadBean uploadBean) {
        this.service = service;
        this.uploadBean = uploadBean;
    }

    @Override
    public boolean isCancelled() {
        AppLog.logWarn("===cancelPanUpload==" + service.uploadStates.get(uploadBean));
        return service.uploadStates.get(uploadBean);
    }
}
