/*
 * A nonzero code with a msg posts that msg. A success RespCode writes AcFreeBal into balanceText
 * and shows the recharge button. Any other reply posts Plain.Message when it has one. A failure
 * posts the bank-unavailable text only for the server-error reply, while network failures and
 * timeouts toast.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * Shows the account balance (WEQUBAL) on MyBillTeacherActivity, or the message of the response.
 */
class BalanceHandler extends QGHttpHandler<PlainResultBean> {
    final MyBillTeacherActivity activity;

    BalanceHandler(MyBillTeacherActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // A nonzero code with an empty msg is not stopped here and falls through to the Plain
        // checks.
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        } else if (data.Plain.RespCode.matches("00+")) {
            activity.balanceText.setText("账户余额：" + data.Plain.getAcFreeBal() + "元");
            activity.showRechargeButton();
        } else if (!StringUtil.isEmpty(data.Plain.Message)) {
            // If the code is not a success and Message is empty, nothing is shown and the balance
            // text stays as it was.
            activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
        }
    }

    @Override
    public void onFailed(String result) {
        // Any other failure text is dropped without a message.
        if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
