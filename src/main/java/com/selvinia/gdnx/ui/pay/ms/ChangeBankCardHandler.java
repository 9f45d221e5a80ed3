/*
 * Handles the reply to the card-binding request from MsChangeBankCardActivity. Code DS00000
 * dismisses the progress dialog and closes the activity. Code 511, or any reply carrying a
 * message, posts that text as message 100014 to the activity's baseHandler and dismisses the
 * dialog.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 绑定银行卡
 */
class ChangeBankCardHandler extends QGHttpHandler<MsBankResult> {

    final MsChangeBankCardActivity activity;

    ChangeBankCardHandler(MsChangeBankCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MsBankResult arg0) {
        if (arg0 != null && arg0.code.equals("DS00000")) {
            // The dialog is dismissed before finish, so it closes while its activity window still
            // exists.
            activity.dialog.dismiss();
            //绑定成功
            activity.finish();
        }
        else if (arg0 != null && arg0.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014,
                    "服务不可用").sendToTarget();
            activity.dialog.dismiss();
        } else if (arg0 != null && !StringUtil.isEmpty(arg0.message)) {
            activity.baseHandler.obtainMessage(100014,
                    arg0.message).sendToTarget();
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onNetWorkFailure() {
        // Network failure and timeout show only a toast; this handler does not touch the dialog or
        // the activity here.
        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");
    }
}
