/*
 * Handles the reply to creating a directory from CreatePanDirActivity. Only a non-null reply with
 * status 1 finishes the activity. Every other outcome re-enables right_mark and shows a toast: a
 * null reply, another status, a timeout or a network failure. That leaves the screen open for
 * another try.
 */
package com.selvinia.gdnx.ui.pan;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class  CreatePanDirHandler extends QGHttpHandler<StatusBean> {

    CreatePanDirHandler(CreatePanDirActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    final CreatePanDirActivity activity;

    @Override
    public void onNetWorkTimeOut() {
        activity.right_mark.setEnabled(true);
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        activity.right_mark.setEnabled(true);
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean datas) {
        // A null reply is treated as a failure with its own fixed text. A non-1 status shows
        // datas.message as it is, with no fallback.
        if (datas != null) {
            if (datas.status == 1) {
                activity.finish();
            } else {
                activity.right_mark.setEnabled(true);
                ToastUtil.showToast(activity.getApplicationContext(), datas.message);
            }
        } else {
            activity.right_mark.setEnabled(true);
            ToastUtil.showToast(activity.getApplicationContext(), "创建相册失败，请重试");
        }
    }
}
