/*
 * Interprets the bank reply to an account-closing request on the pre-close screen, checking Status
 * and code in order. Status 91 retries checkCloseResult with ChannelJnlNo while the activity's
 * queryStarted is at most 3, and Status 93 hands that number to checkAccount. Status 00 or code
 * DS00000 toasts success, tells BankSubject to reset its bank list and closes the activity. Code
 * 511 and message replies post errors through baseHandler.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PreCloseCancelHandler extends QGHttpHandler<MsBankResult> {

    PreCloseCancelHandler(MsPreCloseAccountActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MsBankResult result) {
        if (result != null && !StringUtil.isEmpty(result.Status) && result.Status.equals("91")) {
            // queryStarted is only read here: values 0 to 3 reissue the check, and 4 or more stop
            // with a try-later message.
            if (activity.queryStarted <= 3) {
                activity.checkCloseResult(result.ChannelJnlNo);
            } else {
                activity.baseHandler.obtainMessage(100014, "注销失败，请稍候再试").sendToTarget();
            }
        } else if (result != null && !StringUtil.isEmpty(result.Status) && result.Status.equals("93")) {
            activity.checkAccount(result.ChannelJnlNo);
        } else if (result != null && (!StringUtil.isEmpty(result.Status) && result.Status.equals("00") || result.code.equals("DS00000"))) {
            ToastUtil.showToast(activity.getApplicationContext(), "注销电子账户成功");
            BankSubject.getInstance().notifyBankListReset();
            activity.finish();
        } else if (result != null && result.code.equals("511")) {
            activity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            activity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
        }
    }

    @Override
    public void onFailed(String value) {

    }


    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }

    final MsPreCloseAccountActivity activity;
}
