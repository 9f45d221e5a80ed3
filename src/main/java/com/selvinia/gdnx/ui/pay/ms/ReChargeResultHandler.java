/*
 * Interprets the bank reply to a recharge on MsReChargeActivity. DS00000 toasts success, tells
 * BankSubject the bank data is loaded and closes the activity, and 511 posts a service-unavailable
 * text. Five listed codes send ChannelJnlNo to queryTransStatus instead of showing the message,
 * and other message replies post it through baseHandler.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class ReChargeResultHandler extends QGHttpHandler<MsBankResult> {

    ReChargeResultHandler(MsReChargeActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MsBankResult result) {
        if (result != null && result.code.equals("DS00000")) {
            // The toast uses the activity itself as context here, where the other toasts use the
            // application context.
            ToastUtil.showToast(activity, "充值成功");
            BankSubject.getInstance().notifyBankDataLoaded();
            activity.finish();
        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            // These five codes only count when a message is present; the same code with an empty
            // message falls out of the chain and shows nothing.
            if (result.code.equals("DS03J01") || result.code.equals("DS03H01") || result.code.equals("DS02057") || result.code.equals("DS01U00") || result.code.equals("DS0500U")) {
                activity.queryTransStatus(result.ChannelJnlNo);
            } else {
                activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
            }
        }
    }

    @Override
    public void onFailed(String value) {
        // Only failures containing the server-error phrase show a message.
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
        super.onGetDataSuccess(data);
    }

    final MsReChargeActivity activity;
}
