/*
 * Maps a payment status query result onto activity.bill for GdnxBillDetailActivity. Each outcome
 * either sets the bill status and calls bindBill, or calls queryOrderStatus for a bizCode of "200"
 * or a "SUCCESS" with order status "S". Status 0 is set for an empty result, for the codes "4404",
 * "4600", "5210" and "5120", and for order status "W" or "F"; every other case sets -2. Network
 * errors retry until the activity's retryCount reaches 3.
 */
package com.selvinia.gdnx.ui.pay.gdnx;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.GdnxPayResResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PayStatusHandler extends QGHttpHandler<GdnxPayResResultBean> {
    final GdnxBillDetailActivity activity;

    PayStatusHandler(GdnxBillDetailActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(GdnxPayResResultBean data) {
        try {
            activity.payButton.setEnabled(true);
            if (data == null || data.code != 0 || data.res == null) {
                activity.bill.setStatus(0);
                activity.bindBill();
            } else if (data.res.getBizCode().equals("200")) {
                activity.queryOrderStatus();
            } else if (data.res.getBizCode().equals("4404") || data.res.getBizCode().equals("4600") || data.res.getBizCode().equals("5210") || data.res.getBizCode().equals("5120")) {
                activity.bill.setStatus(0);
                activity.bindBill();
            } else if (data.res.getBizCode().equals("5500")) {
                activity.bill.setStatus(-2);
                activity.bindBill();
            } else if (data.res.getBizCode().equals("SUCCESS")) {
                AppLog.logInfo("orderStatus:" + data.res.getOrderStatus());
                // For bizCode "SUCCESS", an empty order status and the letter "U" end the same way
                // as an unknown letter: status -2.
                if (StringUtil.isEmpty(data.res.getOrderStatus())) {
                    activity.bill.setStatus(-2);
                    activity.bindBill();
                } else if (data.res.getOrderStatus().equals("W") || data.res.getOrderStatus().equals("F")) {
                    activity.bill.setStatus(0);
                    activity.bindBill();
                } else if (data.res.getOrderStatus().equals("S")) {
                    activity.queryOrderStatus();
                } else if (data.res.getOrderStatus().equals("U")) {
                    activity.bill.setStatus(-2);
                    activity.bindBill();
                } else {
                    activity.bill.setStatus(-2);
                    activity.bindBill();
                }
            } else {
                activity.bill.setStatus(-2);
                activity.bindBill();
            }
        } catch (Exception e) {
            activity.payButton.setEnabled(true);
            activity.bill.setStatus(0);
            activity.handlePayFailure();
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.dialog.dismiss();
        // Retries while retryCount is below 3; from 3 on a toast is shown and the pay button is
        // re-enabled. The count is not changed in this handler.
        if (activity.retryCount >= 3) {
            activity.payButton.setEnabled(true);
            ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
        } else {
            activity.retryPay();
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.dialog.dismiss();
        // Same retry limit as onNetWorkFailure; only the toast text differs.
        if (activity.retryCount >= 3) {
            activity.payButton.setEnabled(true);
            ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
        } else {
            activity.retryPay();
        }
    }
}
