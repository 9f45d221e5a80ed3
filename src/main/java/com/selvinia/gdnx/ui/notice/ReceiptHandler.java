/*
 * Handles the response to a receipt submission on the detail screen. Status 1 and status -4 are
 * both treated as receipted. The bean is marked, stored rows with the same hid are updated,
 * HomeWorkSubject is given the bean, further receipts are disabled and the button text changes.
 * Other statuses show the server's message.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.HomeWorkSubject;
import com.selvinia.gdnx.util.ToastUtil;

class ReceiptHandler extends QGHttpHandler<StatusBean> {

    final HomeWorkDetail activity;

    ReceiptHandler(HomeWorkDetail activity, Context context, boolean isdialog) {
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
            if (data.status == 1 || data.status == -4) {
                // The flag is set on the bean before updateAll, so the stored rows receive the
                // receipted value of 1.
                activity.homeWorkBean.setReceipted(1);
                activity.homeWorkBean.updateAll("hid=?", activity.homeWorkBean.getHid());
                HomeWorkSubject.getInstance().saveHomeWork(activity.homeWorkBean);
                activity.canSubmitReceipt = false;
                activity.receiptButton.setText("已回执");
            } else {
                // A null response falls through both branches and shows nothing.
                ToastUtil.show(activity.getApplicationContext(), data.message);
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }
}
