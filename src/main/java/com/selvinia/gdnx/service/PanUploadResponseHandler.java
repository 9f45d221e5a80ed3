/*
 * Handles the server's reply to a cloud-drive upload submission for one PanUploadBean. Status 1
 * sets upload status 3, saves it and reports success to PanSubject. Any other status marks the
 * upload interrupted, reports failure, and toasts the server's message or a default text. A
 * timeout or network failure dismisses the popup, marks the upload interrupted, refreshes the pan
 * list and toasts a network error. A null reply changes nothing.
 */
package com.selvinia.gdnx.service;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.PanUploadBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 普通云盘上传提交服务器响应
 */
class PanUploadResponseHandler extends QGHttpHandler<StatusBean> {

    final XwgService service;
    final PanUploadBean uploadBean;

    PanUploadResponseHandler(XwgService service, Context context, boolean isdialog, PanUploadBean uploadBean) {
        super(context, isdialog);
        this.service = service;
        this.uploadBean = uploadBean;

    }

    @Override
    public void onNetWorkFailure() {
        // On a network failure the popup is dismissed at once; replies that carry data go through
        // PopupHelper.runDelayed(200) instead.
        PopupHelper.getInstance().dismissPopup();
        DatabaseUtil.markUploadInterrupted(uploadBean);
        PanSubject.getInstance().notifyPanListRefreshed();
        ToastUtil.showToast(service.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        if (data != null) {
            if (data.status == 1) {
                // Status 3 is written only on a confirmed server success, while
                // PanUploadProgressListener writes status 1 during transfer.
                uploadBean.setUpload_status(3);
                DatabaseUtil.updatePanUpload(uploadBean);
                PanSubject.getInstance().notifyUploadStatusChanged(true, uploadBean);
            } else {
                DatabaseUtil.markUploadInterrupted(uploadBean);
                PanSubject.getInstance().notifyUploadStatusChanged(false, uploadBean);
                if (!StringUtil.isEmpty(data.message)) {
                    ToastUtil.showToast(service.getApplicationContext(), data.message);
                } else {
                    ToastUtil.showToast(service.getApplicationContext(), "上传文件失败");
                }
            }
            // Runs after every non-null reply, whatever its status; a null reply skips it.
            PopupHelper.getInstance().runDelayed(200);
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        PopupHelper.getInstance().dismissPopup();
        DatabaseUtil.markUploadInterrupted(uploadBean);
        PanSubject.getInstance().notifyPanListRefreshed();
        ToastUtil.showToast(service.getApplicationContext(), "网络连接超时，请重试");
    }
}
