/*
 * Receives the submission list for a notice; on status 1 it stores the users as the activity's
 * receipts and sends message 0 to the activity's handler to refresh the display. Timeouts and
 * failures only show a toast.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.NotifSubmitDetaiListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class SubmitListHandler extends QGHttpHandler<NotifSubmitDetaiListBean> {
    final NotificationSubmitDetailListActivity activity;

    SubmitListHandler(NotificationSubmitDetailListActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onGetDataSuccess(NotifSubmitDetaiListBean data) {
        // Any other reply is ignored and receipts keeps its previous list.
        if (data != null && data.status == 1) {
            activity.receipts = data.getUser();
            activity.handler.sendEmptyMessage(0);
        }
    }
}
