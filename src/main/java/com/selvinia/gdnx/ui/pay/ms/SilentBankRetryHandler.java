/*
 * Receives a bank request reply for MsKeyboardActivity. Neither a successful result nor a reported
 * failure leads to any action. Network failure and timeout each show a toast and leave the
 * activity open.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;

    class SilentBankRetryHandler extends QGHttpHandler<MsBankResult> {

        final MsKeyboardActivity activity;

        /**
         * isdialog is passed unchanged to the QGHttpHandler constructor. The activity is used only
         * for its context and resources in the toasts.
         */
        SilentBankRetryHandler(com.selvinia.gdnx.ui.pay.ms.MsKeyboardActivity activity, Context context, boolean isdialog) {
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

        @Override
        public void onGetDataSuccess(String code) {
            super.onGetDataSuccess(code);
        }
    }
