/*
 * Handles the reply to a resend-code request from FillVerificationCodeActivity by showing a toast
 * at the button's offset. Status -2 means the daily sending limit was reached, -1 a failed send
 * and 1 a successful send.
 */
package com.selvinia.gdnx.ui.user;

import android.content.Context;

import com.selvinia.gdnx.bean.SmsAuthorityBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class SendCodeHandler extends QGHttpHandler<SmsAuthorityBean> {
    final FillVerificationCodeActivity activity;
    final int toastOffset;
    SendCodeHandler(FillVerificationCodeActivity activity, Context context, boolean isDialog, int toastOffset){
        super(context, isDialog);
        this.activity = activity;
        this.toastOffset = toastOffset;
    }

    @Override
    public void onGetDataSuccess(SmsAuthorityBean data) {
        if(data != null) {
            // A null reply or any other status shows nothing.
            switch (data.status) {
                case -2:
                    ToastUtil.show(activity.getApplicationContext(), "验证码发送次数已达今日上限,无法再次发送", toastOffset);
                    break;

                case -1:
                    ToastUtil.show(activity.getApplicationContext(), "验证码发送失败", toastOffset);
                    break;

                case 1:
                    ToastUtil.show(activity.getApplicationContext(), "验证码发送成功", toastOffset);
                    break;
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置", toastOffset);
    }

    @Override
    public void onNetWorkTimeOut() {
        // Unlike the other toasts, the timeout message is shown without the stored offset.
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
