/*
 * Interprets a plain-format payment reply for one orderId. A nonzero outer code with a msg fails
 * at once; otherwise the nested Plain.RespCode decides the result. Failure shows Plain.Message, or
 * a fixed text when it is empty. Success toasts, notifies BankSubject and closes the activity,
 * server-error failures post a bank-unavailable message, and network problems show toasts.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PayPlainResultHandler extends QGHttpHandler<PlainResultBean> {

    PayPlainResultHandler(MsBillDetailActivity activity, Context context, boolean isdialog, String orderId) {
        super(context, isdialog);
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean result) {
        // A nonzero code with an empty msg does not fail here; it falls through to the Plain
        // check, so code 5 with no msg is judged by Plain.RespCode.
        if (result.code != 0 && !StringUtil.isEmpty(result.msg)) {
            activity.baseHandler.obtainMessage(100014, result.msg).sendToTarget();
            BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
        } else {
            // A RespCode of zeros alone ("00", "0000") counts as paid. Observers get status 1 for
            // orderId on success and 2 on every failure branch.
            if (result.Plain.RespCode.matches("00+")) {
                ToastUtil.showToast(activity.getApplicationContext(), "支付成功");
                com.selvinia.gdnx.ui.observer.BankSubject.getInstance().notifyBankStatusChanged(orderId, 1);
                activity.finish();
            } else {
                if (!StringUtil.isEmpty(result.Plain.Message)) {
                    activity.baseHandler.obtainMessage(100014, result.Plain.Message).sendToTarget();
                    com.selvinia.gdnx.ui.observer.BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
                } else {
                    activity.baseHandler.obtainMessage(100014, "支付失败").sendToTarget();
                    com.selvinia.gdnx.ui.observer.BankSubject.getInstance().notifyBankStatusChanged(orderId, 2);
                }
            }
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
    public void onFailed(String value) {
        // Failures whose text lacks the server-error phrase show nothing.
        if (!StringUtil.isEmpty(value) && value.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }

    final MsBillDetailActivity activity;
    final String orderId;
}
