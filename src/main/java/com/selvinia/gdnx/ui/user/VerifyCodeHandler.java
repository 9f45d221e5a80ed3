/*
 * Handles the server's verdict on an entered SMS code. Status 1 opens SetPasswordActivity with the
 * activity's phone and submitted code as extras. Statuses -1 and -200 ask for the correct code,
 * -100 reports that the user does not exist, and a null reply or any other status shows nothing.
 * Network failure and timeout show toasts, placed at the offset only for failure.
 */
package com.selvinia.gdnx.ui.user;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class VerifyCodeHandler extends QGHttpHandler<Clientuser> {
    final FillVerificationCodeActivity activity;
    final int toastOffset;

    VerifyCodeHandler(FillVerificationCodeActivity activity, Context context, boolean isDialog, int toastOffset) {
        super(context, isDialog);
        this.activity = activity;
        this.toastOffset = toastOffset;
    }

    @Override
    public void onGetDataSuccess(Clientuser data) {
        if (data != null) {
            switch (data.getStatus()) {
                // activity.code is the trimmed value that nextonClick sent, so the next screen
                // submits the exact code that passed the check.
                case 1:
                    // 校验成功，设置密码

                    activity.startActivity(new Intent(activity, SetPasswordActivity.class).putExtra("authcode", activity.code).putExtra("phone", activity.phone));
                    break;
                case -1:
                    // 验证码输入失败
                    ToastUtil.show(activity.getApplicationContext(), "请输入正确的验证码", toastOffset);
                    break;
                case -100:
                    // 用户名不存在
                    ToastUtil.show(activity.getApplicationContext(), "用户不存在", toastOffset);
                    break;

                case -200:
                    ToastUtil.show(activity.getApplicationContext(), "请输入正确的验证码", toastOffset);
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
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
