/*
 * Handles the response to a receipt send from BannounceDetailActivityNew. Every outcome re-enables
 * the activity's receipt button and shows a toast, and only a result with status 1 counts as
 * success.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class SubmitStatusHandler extends QGHttpHandler<StatusBean> {
    final BannounceDetailActivityNew activity;

    SubmitStatusHandler (BannounceDetailActivityNew activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(StatusBean result) {
        // Re-enabling comes first, so the button works again even when the result is null.
        activity.receiptButton.setEnabled(true);
        if (result != null) {
            // A null result, or any status other than 1, shows the send-failed toast.
            if (result.status == 1) {

                ToastUtil.showToast(activity.getApplicationContext(), "发送成功");
            } else {
                ToastUtil.showToast(activity.getApplicationContext(), "发送失败");
            }
        } else {
            ToastUtil.showToast(activity.getApplicationContext(), "发送失败");
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        // A timeout asks the user to retry, while a network failure, below, asks them to check
        // their network settings.
        activity.receiptButton.setEnabled(true);
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        activity.receiptButton.setEnabled(true);
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }
}
