/*
 * Fetches the balance for the pay account screen. On a success code, the value of
 * Plain.getAcFreeBal() goes straight into totalText. Reply errors and the server-error failure are
 * posted to the activity's baseHandler as message 100014, and network problems become toasts.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PayAccountBalanceHandler extends QGHttpHandler<PlainResultBean> {

    final PayAccountActivity activity;

    PayAccountBalanceHandler(PayAccountActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean bean) {
        // A non-zero code with an empty msg falls through to the RespCode check rather than being
        // reported here.
        if (bean.code != 0 && !StringUtil.isEmpty(bean.msg)) {
            activity.baseHandler.obtainMessage(100014, bean.msg).sendToTarget();
        } else {
            // RespCode must be all zeros, at least two of them: "00" shows the balance, while "0"
            // or "01" leads to the message branch.
            if (bean.Plain.RespCode.matches("00+")) {
                // The text is shown exactly as returned, with no number formatting.
                activity.totalText.setText(bean.Plain.getAcFreeBal());
            } else {
                // A failing RespCode with an empty Message shows nothing and leaves totalText
                // unchanged.
                if (!StringUtil.isEmpty(bean.Plain.Message)) {
                    activity.baseHandler.obtainMessage(100014, bean.Plain.Message).sendToTarget();
                }
            }

        }
    }

    @Override
    public void onFailed(String result) {
        if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity
                        .getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
