/*
 * Handles the reply to a random-number request made for MsKeyboardActivity. A reply with code
 * DS00000 stores Random and RandJnlNo on the activity, then opens the keyboard with that random
 * value. A 511 reply only shows a toast, and any other reply carrying a message shows it and
 * closes the activity. Network failure and timeout also show a toast and close it.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MELEGenerateRandResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.string.StringUtil;

 class GenerateRandHandler extends QGHttpHandler<MELEGenerateRandResult> {

    final MsKeyboardActivity activity;

    GenerateRandHandler(com.selvinia.gdnx.ui.pay.ms.MsKeyboardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MELEGenerateRandResult result) {
        // A null result, or one with neither known code nor a message, falls through every branch
        // and does nothing.
        if (result != null && result.code.equals("DS00000")) {
            activity.random = result.Random;
            activity.randJnlNo = result.RandJnlNo;
            com.selvinia.gdnx.util.popubwindow.KeyboardManager.getInstance().showKeyboard(activity, activity.okView, activity, activity.random);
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
        activity.finish();
    }

    @Override
    public void onNetWorkTimeOut() {
        com.selvinia.gdnx.util.ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
        activity.finish();
    }

}
