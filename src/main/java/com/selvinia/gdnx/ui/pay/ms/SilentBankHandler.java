/*
 * Receives a bank request reply for MsKeyboardActivity and ignores both data success and reported
 * failure. Only network failure and timeout reach the user, as toasts, and the activity is not
 * closed.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;

 class SilentBankHandler extends QGHttpHandler<MsBankResult> {

    final MsKeyboardActivity activity;

    /**
     * isdialog is passed unchanged to QGHttpHandler.
     */
    SilentBankHandler(com.selvinia.gdnx.ui.pay.ms.MsKeyboardActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;

    }

    @Override
    public void onGetDataSuccess(MsBankResult result) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onNetWorkFailure() {
        com.selvinia.gdnx.util.ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));

    }

    @Override
    public void onNetWorkTimeOut() {
        com.selvinia.gdnx.util.ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    /**
     * The String overload only forwards to the QGHttpHandler implementation.
     */
    @Override
    public void onGetDataSuccess(String code) {
        super.onGetDataSuccess(code);
    }
}
