/*
 * Handles the end of a cloud-drive file upload for one PanUploadBean. A success with a non-empty
 * url stores the url as the bean's media and submits the bean through the service's sendPanUpload
 * with the kept context. A failure, or a success with an empty url, marks the upload interrupted
 * in the database and asks PanSubject observers to refresh the pan list.
 */
package com.selvinia.gdnx.service;

import android.content.Context;

import com.selvinia.gdnx.bean.sql.PanUploadBean;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 云盘文件上传回调，成功则提交，失败则标记并通知UI刷新
 */
class PanUploadCallback implements QuadCallback {
    final XwgService service;
    final PanUploadBean uploadBean;
    final Context context;

    PanUploadCallback(XwgService service, PanUploadBean uploadBean, Context context) {
        this.service = service;
        this.uploadBean = uploadBean;
        this.context = context;
    }

    @Override
    public void onQuadResult(String s, String url, boolean uploadSuccess, int state) {
        AppLog.logWarn("==flag==" + uploadSuccess);
        if (uploadSuccess && !StringUtil.isEmpty(url)) {
            uploadBean.setMedia(url);
            service.sendPanUpload(context, uploadBean);
        } else {
            DatabaseUtil.markUploadInterrupted(uploadBean);
            PanSubject.getInstance().notifyPanListRefreshed();
        }
    }
}
