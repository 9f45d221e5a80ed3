/*
 * Handles the response to a pay request from GdnxBillDetailActivity. A response with code 0 is
 * passed to launchPayment. Any other code, or no response, posts message 100014 with the server
 * text or a fixed failure text and reports status 2 for the order through BankSubject.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.GdnxPayResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PayResultHandler extends QGHttpHandler<GdnxPayResultBean> {
    final GdnxBillDetailActivity activity;
    /**
     * Kept from the constructor so the status change can name the order even when the response is
     * null.
     */
    final String orderId;

    PayResultHandler(GdnxBillDetailActivity activity, Context context, boolean isdialog, String orderId) {
        super(context, isdialog);
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onGetDataSuccess(GdnxPayResultBean data) {
        if (data != null) {
            // The pay button is re-enabled for any non-null response and on network errors, but
            // not when the response is null.
            activity.payButton.setEnabled(true);
            if (data == null || data.code != 0) {
                if (!StringUtil.isEmpty(data.msg)) {
                    activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
                } else {
                    activity.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
                }
                BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
                return;
            }
            activity.launchPayment(data);
            return;
        }
        activity.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
        BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
        activity.payButton.setEnabled(true);
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
        activity.payButton.setEnabled(true);
    }
}
