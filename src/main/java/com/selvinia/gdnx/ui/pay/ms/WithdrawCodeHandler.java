/*
 * Handles the reply to the withdrawal SMS-token request in MsWithdrawalsActivity. On code DS00000,
 * the returned Token goes straight to submitTransfer. Code 511, or a reply carrying a message,
 * posts that text to baseHandler and dismisses the dialog. Network failure and timeout show a
 * toast and dismiss the dialog.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MELEGetPhoneCodeResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 提现短信验证码请求
 */
class WithdrawCodeHandler extends QGHttpHandler<MELEGetPhoneCodeResult> {

    final MsWithdrawalsActivity activity;

    WithdrawCodeHandler(MsWithdrawalsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MELEGetPhoneCodeResult arg0) {
        if (arg0 != null && arg0.code.equals("DS00000")) {
            // The dialog is not dismissed on this path, so it stays up while submitTransfer runs.
            activity.submitTransfer(arg0.Token);
        } else if(arg0 != null && arg0.code.equals("511")){
            activity.baseHandler.obtainMessage(100014,
                    "服务不可用").sendToTarget();
            activity.dialog.dismiss();
        } else if (arg0 != null && !StringUtil.isEmpty(arg0.message)) {
            activity.baseHandler.obtainMessage(100014,
                    arg0.message).sendToTarget();
            activity.dialog.dismiss();
        }
    }

    /**
     * Failure and timeout toast and dismiss the dialog.
     */
    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
        activity.dialog.dismiss();
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");
        activity.dialog.dismiss();
    }
}
