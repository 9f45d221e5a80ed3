/*
 * Handles the reply to the SMS-code request sent while binding a card in MsChangeBankCardActivity.
 * Every callback first dismisses the progress dialog and re-enables refreshButton. On code
 * DS00000, the MessageTaskId is kept on the activity, a sent toast appears and the countdown
 * starts from 60. Every other reply posts a message to baseHandler.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 绑定卡发送手机验证码
 */
class SmsCodeSendHandler extends QGHttpHandler<MsBankResult> {

    final MsChangeBankCardActivity activity;

    SmsCodeSendHandler(MsChangeBankCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MsBankResult arg0) {

        activity.dialog.dismiss();
        activity.refreshButton.setEnabled(true);
        if (arg0 != null && arg0.code.equals("DS00000")) {
            // messageTaskId is replaced only on success; a failed send leaves the previous value
            // in place.
            activity.messageTaskId = arg0.MessageTaskId;

            ToastUtil.show(activity.getApplicationContext(),
                    "短信已发送");

            activity.updateCountdownButton(60);
            activity.startCountdown();
        }
        else if (arg0 != null && arg0.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014,
                    "服务不可用").sendToTarget();
        } else if (arg0 != null && !StringUtil.isEmpty(arg0.message)) {
            activity.baseHandler.obtainMessage(100014,
                    arg0.message).sendToTarget();
        } else {
            // A reply with no message, including a null reply, still gets a fixed send-failed
            // text.
            activity.baseHandler.obtainMessage(100014,
                    "发送短信验证码失败").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.dialog.dismiss();
        activity.refreshButton.setEnabled(true);

        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.dialog.dismiss();
        activity.refreshButton.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");
    }
}
