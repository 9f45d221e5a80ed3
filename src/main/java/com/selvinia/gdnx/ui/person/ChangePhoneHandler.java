/*
 * Handles the server's reply to a phone-number change for ChangePhoneNumberActivity and maps each
 * status code to a toast. Only status 1 stores the number through activity.saveMobileNumber and
 * closes the screen. Every other code, including unknown ones, leaves the screen open so the user
 * can try again.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;

import com.selvinia.gdnx.bean.SmsAuthorityBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class ChangePhoneHandler extends QGHttpHandler<SmsAuthorityBean> {

    final ChangePhoneNumberActivity activity;

    ChangePhoneHandler(ChangePhoneNumberActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(SmsAuthorityBean response) {

        // A null reply shows nothing, unlike an unknown status, which reaches the default toast.
        if (response != null) {
            switch (response.status) {
                case 1:
                    ToastUtil.showToast(activity.getApplicationContext(), "修改成功");
                    // saveMobileNumber takes no argument, so the number comes from the activity's
                    // own state, and it runs before finish.
                    activity.saveMobileNumber();
                    activity.finish();
                    break;
                case -100:
                    ToastUtil.showToast(activity.getApplicationContext(),
                            "用户不存在");
                    break;
                // Status -2 is the wrong-verification-code case.
                case -2:
                    ToastUtil.showToast(activity.getApplicationContext(),
                            "验证码不正确");
                    break;
                case -1:
                    ToastUtil.showToast(activity.getApplicationContext(),
                            "修改失败");
                    break;
                case -200:
                    ToastUtil.showToast(activity.getApplicationContext(),
                            "参数不正确");
                    break;
                default:
                    ToastUtil.showToast(activity.getApplicationContext(),
                            "修改失败,请联系客服");
                    break;
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(),
                "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(),
                "网络连接超时，请重试");
    }
}
