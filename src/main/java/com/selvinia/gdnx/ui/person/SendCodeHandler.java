/*
 * Handles the reply to a verification-code request from ChangePhoneNumberActivity. Status 1
 * confirms the send, shows the target number, sets codeRequested and starts the countdown, which
 * re-enables the button on its sixtieth tick. Every other status, unknown codes, network failure
 * and timeout show a reason and call enableGetCodeButton so the user can ask again.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;

import com.selvinia.gdnx.bean.SmsAuthorityBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class SendCodeHandler extends QGHttpHandler<SmsAuthorityBean> {

    final ChangePhoneNumberActivity activity;

    SendCodeHandler(ChangePhoneNumberActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(SmsAuthorityBean response) {

        // A null reply calls nothing, so the button stays unclickable after SendCodeClickListener
        // disabled it.
        if (response != null) {
            switch (response.status) {
                case 1:
                    ToastUtil.showToast(activity.getApplicationContext(),
                            "发送成功，您将在60秒内获得短信通知");
                    // The field is read again here instead of using the number that was sent, so
                    // an edit made while the request was in flight shows up in the tip.
                    String mobileNumber = activity.mobileInput.getText().toString();
                    activity.tipText.setText("已经发送到您的手机" + mobileNumber + "一条验证信息");
                    activity.codeRequested = true;
                    activity.startCountdown();
                    break;
                case -1:
                    ToastUtil.showToast(activity.getApplicationContext(),
                            "用户不存在");
                    activity.enableGetCodeButton();
                    break;
                case -2:
                    ToastUtil.showToast(activity.getApplicationContext(),
                            "验证码次数已达发送上限，本日内无法再发送");
                    activity.enableGetCodeButton();
                    break;
                case -3:
                    ToastUtil.showToast(activity.getApplicationContext(),
                            "您正在使用当前的号码");
                    activity.enableGetCodeButton();
                    break;
                case -4:
                    ToastUtil.showToast(activity.getApplicationContext(),
                            "此号码已是悦农校园用户");
                    activity.enableGetCodeButton();
                    break;
                case -200:
                    ToastUtil.showToast(activity.getApplicationContext(),
                            "你输入的是一个无效的手机号码");
                    activity.enableGetCodeButton();
                    break;
                default:
                    ToastUtil.showToast(activity.getApplicationContext(),
                            "获取失败");
                    activity.enableGetCodeButton();
                    break;
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(),
                "网络连接失败，请检查您的网络设置");
        // Re-enabling is needed on failure and timeout because the click listener made the button
        // unclickable before sending.
        activity.enableGetCodeButton();
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(),
                "网络连接超时，请重试");
        activity.enableGetCodeButton();
    }
}
