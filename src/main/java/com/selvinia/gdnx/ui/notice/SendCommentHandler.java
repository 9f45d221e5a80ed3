/*
 * Handles the result of posting a comment on the detail screen. Status 1 confirms with a toast,
 * clears the input, resets the comment target and reloads the detail. Other statuses show the
 * server's message, and a null response shows a generic send-failed toast.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class SendCommentHandler extends QGHttpHandler<StatusBean> {

    final HomeWorkDetail activity;

    SendCommentHandler(HomeWorkDetail activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        if (data != null) {
            if (data.status == 1) {
                ToastUtil.show(activity.getApplicationContext(), "发送成功");
                activity.inputEditText.setText("");
                // The input and the comment target are both cleared before loadDetail runs.
                activity.resetCommentTarget();
                activity.loadDetail();
            } else {
                ToastUtil.show(activity.getApplicationContext(), data.message);
            }
        } else {
            ToastUtil.show(activity.getApplicationContext(), "发送失败");
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }
}
