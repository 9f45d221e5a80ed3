/*
 * Handles the reply to uploading files from UploadPanFileActivity. Status 1 shows a toast, tells
 * PanSubject to refresh pan lists and finishes. Other statuses re-enable right_mark and toast the
 * server message or a fixed text. Timeout and failure close the popup and post 100007 or 100006,
 * codes that UploadHandler answers by re-enabling right_mark.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

class UploadPanFileHandler extends QGHttpHandler<StatusBean> {
    UploadPanFileHandler(UploadPanFileActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    final UploadPanFileActivity activity;

    @Override
    public void onNetWorkTimeOut() {
        activity.handler.sendEmptyMessage(100007);
        PopupHelper.getInstance().dismissPopup();
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        PopupHelper.getInstance().dismissPopup();
        // Unlike timeout, a network failure shows no toast here.
        activity.handler.sendEmptyMessage(100006);
    }


    @Override
    public void onGetDataSuccess(StatusBean datas) {
        if (datas != null) {
            if (datas.status == 1) {
                ToastUtil.showToast(activity.getApplicationContext(), "上传文件成功");
                PanSubject.getInstance().notifyPanListRefreshed();
                activity.finish();
            } else {
                activity.right_mark.setEnabled(true);
                if (!StringUtil.isEmpty(datas.message)) {
                    ToastUtil.showToast(activity.getApplicationContext(), datas.message);
                } else {
                    ToastUtil.showToast(activity.getApplicationContext(), "上传文件失败");
                }
            }
            // Any non-null reply, success or not, calls runDelayed(200) on the popup helper. A
            // null reply skips it and gets no other handling.
            PopupHelper.getInstance().runDelayed(200);
        }
    }
}
