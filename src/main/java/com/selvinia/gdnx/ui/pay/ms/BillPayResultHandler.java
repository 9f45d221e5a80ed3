/*
 * Interprets the bank reply to a bill payment for one orderId. It reports the outcome to
 * BankSubject observers as status 1 for success, or 2 for a failure shown to the user. Code
 * DS00000 toasts success and closes the activity, and four listed codes hand ChannelJnlNo to
 * queryPayStatus instead of deciding. Code 511 and replies that carry only a message post errors
 * through baseHandler.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class BillPayResultHandler extends QGHttpHandler<MsBankResult> {

    BillPayResultHandler(MsBillDetailActivity activity, Context context, boolean isdialog, String orderId) {
        super(context, isdialog);
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onGetDataSuccess(MsBankResult result) {
        if (result != null && result.code.equals("DS00000")) {
            ToastUtil.showToast(activity.getApplicationContext(), "支付成功");
            com.selvinia.gdnx.ui.observer.BankSubject.getInstance().notifyBankStatusChanged(orderId, 1);
            activity.finish();
        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            // These four codes leave the outcome open: no status is sent, and queryPayStatus
            // continues with result.ChannelJnlNo and orderId.
            if (result.code.equals("DS03H02") || result.code.equals("DS03D02") || result.code.equals("DS03H01") || result.code.equals("DS03L01")) {
                activity.queryPayStatus(result.ChannelJnlNo, orderId);
            } else {
                activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
                com.selvinia.gdnx.ui.observer.BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
            }
        } else if (result != null && !StringUtil.isEmpty(result.msg)) {
            activity.baseHandler.obtainMessage(100014, result.msg).sendToTarget();
            com.selvinia.gdnx.ui.observer.BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
        }
    }

    @Override
    public void onFailed(String value) {
        // Only a failure text containing the server-error phrase produces a message; any other
        // failure is silent.
        if (!StringUtil.isEmpty(value) && value.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        // Raw string replies pass unchanged to the base class.
        super.onGetDataSuccess(data);
    }

    final MsBillDetailActivity activity;
    final String orderId;
}
