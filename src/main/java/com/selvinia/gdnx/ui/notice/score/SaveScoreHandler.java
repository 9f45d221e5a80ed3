/*
 * Reports the result of a save request from PublishScoreActivity as a toast. It re-enables
 * saveTempView on timeout, on failure and on any reply, so the button can be pressed again after
 * each attempt.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class SaveScoreHandler extends QGHttpHandler<StatusBean> {

    final PublishScoreActivity activity;

    SaveScoreHandler(PublishScoreActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.saveTempView.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        activity.saveTempView.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        // This runs before the status check, so a null reply or a status other than 1 still frees
        // the button.
        activity.saveTempView.setEnabled(true);
        if (data != null) {
            if (data.status == 1) {
                ToastUtil.show(activity.getApplicationContext(), "保存成功");
            } else {
                ToastUtil.show(activity.getApplicationContext(), "保存失败");
            }
        } else {
            ToastUtil.show(activity.getApplicationContext(), "保存失败");
        }
    }
}
