/*
 * Checks the storage quota before an upload from the upload screen. If space remains, each
 * selected file is queued in the database, the service is asked to upload pending files, and the
 * transfer screen opens; otherwise the activity's baseHandler receives a message holding the quota
 * details. Network errors re-enable right_mark, dismiss the popup and send a code to the
 * activity's handler.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.bean.PanCapacityBean;
import com.selvinia.gdnx.bean.PanCapacityItemBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.util.ArrayList;
import java.util.List;

class UploadCapacityHandler extends QGHttpHandler<PanCapacityBean> {
    final UploadPanFileActivity uploadActivity;

    UploadCapacityHandler(UploadPanFileActivity uploadPanFileActivity, Context context) {
        super(context);
        this.uploadActivity = uploadPanFileActivity;
    }

    public void onGetDataSuccess(PanCapacityBean panCapacityBean) {
        // right_mark is re-enabled before anything else on every path; a status other than 1 then
        // stops with nothing else shown.
        this.uploadActivity.right_mark.setEnabled(true);
        if (panCapacityBean.status != 1) {
            return;
        }
        AppLog.logWarn("===总容量===" + Long.toString(panCapacityBean.pan_capacity) + "G");
        PanCapacityItemBean panCapacityItemBean = panCapacityBean.analysis_count;
        if (panCapacityItemBean == null) {
            return;
        }
        // totalSize is the bytes already used plus the bytes of this upload.
        long totalSize = panCapacityItemBean.all_filesize + this.uploadActivity.totalBytes;
        AppLog.logWarn("====已用空间===" + AppUtil.formatFileSize(this.uploadActivity.totalBytes));
        // capacity is given in GB
        if (totalSize < panCapacityBean.pan_capacity * 1024L * 1024L * 1024L) {
            List<String> filePaths = new ArrayList<>();
            // Null paths are skipped; each kept path is enqueued with the target panBean before
            // the service is asked to upload pending files.
            for (String filePath : this.uploadActivity.filePaths) {
                if (filePath != null) {
                    filePaths.add(filePath);
                    DatabaseUtil.enqueuePanUpload(this.uploadActivity, filePath, this.uploadActivity.panBean);
                }
            }
            XwgService.getInstance().uploadPendingPanFiles(this.uploadActivity);
            this.uploadActivity.startActivity(new Intent(this.uploadActivity, PanTransmitActivity.class).putExtra("from", "pan_upload"));
            // finish() after the launch removes the upload screen from the back stack.
            this.uploadActivity.finish();
            return;
        }
        String capacityText = "学校总容量" + Long.toString(panCapacityBean.pan_capacity) + "G，";
        String usedText = "已使用" + AppUtil.formatFileSize(panCapacityBean.analysis_count.all_filesize) + ",";
        // Message 100014 carries the assembled text: total capacity, space used, size of this
        // upload and a shortage notice.
        this.uploadActivity.baseHandler.obtainMessage(100014, capacityText + usedText + ("本次上传" + AppUtil.formatFileSize(this.uploadActivity.totalBytes) + ",") + "空间容量不足").sendToTarget();
    }

    public void onNetWorkFailure() {
        this.uploadActivity.right_mark.setEnabled(true);
        PopupHelper.getInstance().dismissPopup();
        // Failure sends 100006 here, while a timeout sends 100007 and also shows a toast.
        this.uploadActivity.handler.sendEmptyMessage(100006);
    }

    public void onNetWorkTimeOut() {
        this.uploadActivity.right_mark.setEnabled(true);
        this.uploadActivity.handler.sendEmptyMessage(100007);
        PopupHelper.getInstance().dismissPopup();
        ToastUtil.show(this.uploadActivity.getApplicationContext(), "网络连接超时，请重试");
    }
}
