/*
 * Receives Qiniu upload progress for one cloud-drive file. Each callback sets upload status 1 and
 * writes the bean to the database. If the local file still exists, it then records the file's size
 * and the progress value on the bean and pushes the bean to PanSubject observers. When the file is
 * gone, the status is still saved but observers get no update.
 */
package com.selvinia.gdnx.service;

import com.selvinia.gdnx.bean.sql.PanUploadBean;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.io.File;

class PanUploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {
    final XwgService service;
    final PanUploadBean uploadBean;

    PanUploadProgressListener(XwgService service, PanUploadBean uploadBean) {
        this.service = service;
        this.uploadBean = uploadBean;
    }

    @Override
    public void progress(String s, double progress) {
        AppLog.logWarn("===key==" + s + "====arg1==" + progress);
        uploadBean.setUpload_status(1);
        DatabaseUtil.updatePanUpload(uploadBean);
        String path = uploadBean.getFilePath();
        File file = new File(path);
        if (file.exists()) {
            uploadBean.setLength(file.length());
            uploadBean.setUpload_progress(progress);
            PanSubject.getInstance().notifyUploadAdded(uploadBean);
        }
    }
}
