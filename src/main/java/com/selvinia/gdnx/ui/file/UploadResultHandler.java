/*
 * Handles the server's reply to a file upload. Status 1 shows a success toast, tells FileSubject
 * observers, and closes the screen. Any other status re-enables right_mark and shows the server's
 * message or a default one, and a delayed popup call follows. Network failure and timeout dismiss
 * the popup at once and send their codes to the activity's handler. A null body does nothing.
 */
package com.selvinia.gdnx.ui.file;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.FileSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * FileName: UploadResultHandler
 *  文件上传处理
 *  
 * 
 */
class UploadResultHandler extends QGHttpHandler<StatusBean> {

    final UploadFileActivity activity;

    UploadResultHandler(UploadFileActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkFailure() {
        PopupHelper.getInstance().dismissPopup();
        activity.handler.sendEmptyMessage(100006);
    }

    @Override
    public void onGetDataSuccess(StatusBean statusBean) {
        if (statusBean != null) {
            int status = statusBean.status;
            if (status == 1) {
                ToastUtil.show(activity.getApplicationContext(), "上传文件成功");
                // The null bean is enough for FileAllFragment, which ignores the argument and
                // reloads page 1.
                FileSubject.getInstance().notifyFileCreated(null);
                activity.finish();
            } else {
                // Re-enabled so the user can send the upload again.
                activity.right_mark.setEnabled(true);
                if (!StringUtil.isEmpty(statusBean.message)) {
                    ToastUtil.show(activity.getApplicationContext(), statusBean.message);
                } else {
                    ToastUtil.show(activity.getApplicationContext(), "上传文件失败");
                }
            }
            PopupHelper.getInstance().runDelayed(200);
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.handler.sendEmptyMessage(100007);
        PopupHelper.getInstance().dismissPopup();
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
