/*
 * Handles the reply to sending an SMS code on the pre-close screen. On DS00000 it stores
 * MessageTaskId on the activity, toasts that the SMS was sent, sets the countdown to 60 and starts
 * it. Otherwise it posts a service-unavailable text for 511, the server message, or a fixed
 * send-failure text.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PreCloseSendSmsHandler extends QGHttpHandler<MsBankResult> {

    PreCloseSendSmsHandler(MsPreCloseAccountActivity activity, Context context) {
        // Built with the single-argument base constructor, unlike the handlers given an isdialog
        // flag.
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MsBankResult result) {
        if (result != null && result.code.equals("DS00000")) {
            activity.messageTaskId = result.MessageTaskId;
            ToastUtil.showToast(activity.getApplicationContext(), "短信已发送");
            // The starting value is set before startCountdown, so the count begins from 60.
            activity.updateCountdown(60);
            activity.startCountdown();

        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
        } else {
            activity.baseHandler.obtainMessage(100014, "发送短信验证码失败").sendToTarget();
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

    final MsPreCloseAccountActivity activity;
}
