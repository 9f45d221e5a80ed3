/*
 * Handles the reply to a bind request on the bill detail screen. On success it saves the protocol
 * account number and goes straight on to payment; otherwise it reports the error through the
 * activity's baseHandler.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class MsBillDetailBindHandler extends QGHttpHandler<MsBankResult> {

    final MsBillDetailActivity activity;

    MsBillDetailBindHandler(MsBillDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MsBankResult result) {
        if (result != null && result.code.equals("DS00000")) {
            // The protocol account number is stored under "pay_sign" before payWithRandom runs, so
            // it is already saved when the payment step starts. A reply with another code and an
            // empty message shows nothing.
            SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString(
                    "pay_sign", activity.bankInfo.EProtocolAcNo);
            activity.payWithRandom();
        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

}
