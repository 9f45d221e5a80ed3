/*
 * Fills PayAccountTeacherActivity's payTotalView with the free balance from a plain response. An
 * error message from the response, or the fixed server-error text, is posted as message 100014 to
 * the activity's baseHandler. Network failures and timeouts show a toast directly.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class AccountBalanceHandler extends QGHttpHandler<PlainResultBean> {
    final PayAccountTeacherActivity activity;

    AccountBalanceHandler(PayAccountTeacherActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onFailed(String result) {
        // A failure is reported only when its text contains the fixed server-error phrase; any
        // other failure text, or an empty one, is dropped silently.
        if(!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            this.activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }

    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // A nonzero code with an empty msg falls through to the RespCode checks, e.g. code 5, msg
        // "" and RespCode "00" still shows the balance.
        if(data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            this.activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
        } else if(data.Plain.RespCode.matches("00+")) {
            // A RespCode of zeros alone ("00", "0000") shows the free balance; other codes with
            // no Message change nothing.
            this.activity.payTotalView.setText(data.Plain.getAcFreeBal());
        } else if(!StringUtil.isEmpty(data.Plain.Message)) {
            this.activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
        }

    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
