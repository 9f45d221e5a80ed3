/*
 * Reacts to a protocol bank request made for MsKeyboardActivity. On success it queries the account
 * detail for the EProtocolAcNo of the bean it was built with. Failures reported through onFailed
 * are ignored, and network failure or timeout only show a toast.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.EProtocolAcNoBean;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;

     class ProtocolBankHandler extends QGHttpHandler<MsBankResult> {

        final MsKeyboardActivity activity;
        final EProtocolAcNoBean bean;

         /**
          * isdialog goes straight to the QGHttpHandler constructor. bean must be non-null, since
          * success reads its EProtocolAcNo.
          */
         ProtocolBankHandler(com.selvinia.gdnx.ui.pay.ms.MsKeyboardActivity activity, Context context, boolean isdialog, EProtocolAcNoBean bean) {
            super(context, isdialog);
            this.activity = activity;
            this.bean = bean;
        }

        @Override
        public void onGetDataSuccess(MsBankResult result) {
            // The result itself is not inspected; any successful reply starts the detail query.
            activity.queryAcNoDetail(bean.EProtocolAcNo);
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
