/*
 * Handles the payment reply for one bill. Success shows a toast, reports status 1 for billId to
 * BankSubject observers and closes the screen. An error with a message reports status 2 and leaves
 * the screen open.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class MsPaymentHandler extends QGHttpHandler<MsBankResult> {

    final MsBillDetailActivity activity;
    final String billId;

    MsPaymentHandler(MsBillDetailActivity activity, Context context, String billId) {
        super(context);
        this.activity = activity;
        this.billId = billId;
    }

    @Override
    public void onGetDataSuccess(MsBankResult result) {
        if (result != null && result.code.equals("DS00000")) {
            ToastUtil.show(activity.getApplicationContext(), "支付成功");
            BankSubject.getInstance().notifyBankStatusChanged(billId, 1);
            activity.finish();
        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
            BankSubject.getInstance().notifyBankStatusChanged(billId, 2);
        } else if (result != null && !StringUtil.isEmpty(result.msg)) {
            activity.baseHandler.obtainMessage(100014, result.msg).sendToTarget();
            BankSubject.getInstance().notifyBankStatusChanged(billId, 2);
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

}
