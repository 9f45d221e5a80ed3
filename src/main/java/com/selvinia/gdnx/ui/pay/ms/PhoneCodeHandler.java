/*
 * Handles the reply to a phone verification code request for MsKeyboardActivity. Code DS00000
 * passes the returned Token to the activity's onTokenGenerated, and 511 shows a
 * service-unavailable toast. Any other reply with a message shows it and closes the activity.
 * Network failure and timeout only show a toast and leave the activity open.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MELEGetPhoneCodeResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.string.StringUtil;

  class PhoneCodeHandler extends QGHttpHandler<MELEGetPhoneCodeResult> {

     final MsKeyboardActivity activity;

     PhoneCodeHandler(com.selvinia.gdnx.ui.pay.ms.MsKeyboardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MELEGetPhoneCodeResult result) {
        // A null result, or one without a known code or a message, is ignored.
        if (result != null && result.code.equals("DS00000")) {
            activity.onTokenGenerated(result.Token);
        } else if (result != null && result.code.equals("511")) {
            com.selvinia.gdnx.util.ToastUtil.showToast(activity.getApplicationContext(), "服务不可用");
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            com.selvinia.gdnx.util.ToastUtil.showToast(activity.getApplicationContext(), result.message);
            activity.finish();
        }
    }

    @Override
    public void onNetWorkFailure() {
        com.selvinia.gdnx.util.ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        com.selvinia.gdnx.util.ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

}
