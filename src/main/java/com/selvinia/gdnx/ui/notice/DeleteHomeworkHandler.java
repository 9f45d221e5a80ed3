/*
 * Handles the response to a delete request from the detail screen. Status 1 reloads the detail
 * through loadDetail, and any other status shows a delete-failed toast. Timeout and failure show
 * network toasts, while a null response gives no feedback at all.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class DeleteHomeworkHandler extends QGHttpHandler<StatusBean> {

    final HomeWorkDetail activity;

    DeleteHomeworkHandler(HomeWorkDetail activity, Context context) {
        super(context);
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
                activity.loadDetail();
            } else {
                ToastUtil.show(activity.getApplicationContext(), "删除失败，请重试");
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }
}
