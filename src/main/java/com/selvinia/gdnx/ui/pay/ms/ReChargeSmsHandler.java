/*
 * Handles the reply to requesting a recharge SMS code. DS00000 passes the returned Token to the
 * activity's requestTransfer, and 511 posts a service-unavailable text. Any other reply with a
 * message posts it and closes the activity.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MELEGetPhoneCodeResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class ReChargeSmsHandler extends QGHttpHandler<MELEGetPhoneCodeResult> {

    ReChargeSmsHandler(MsReChargeActivity activity, Context context) {
        // Uses the single-argument base constructor with no isdialog flag.
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MELEGetPhoneCodeResult result) {
        if (result != null && result.code.equals("DS00000")) {
            activity.requestTransfer(result.Token);
        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
            // Only the message branch closes the screen; a 511 reply or one with no message leaves
            // it open.
            activity.finish();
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

    final MsReChargeActivity activity;
}
