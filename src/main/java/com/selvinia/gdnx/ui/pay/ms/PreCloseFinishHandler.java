/*
 * Handles the final close-account reply on the pre-close screen using the code alone. DS00000
 * toasts success, tells BankSubject to reset the bank list and closes the activity, and 511 posts
 * a service-unavailable text. Any other reply with a message posts that message. Replies with
 * neither are dropped silently, as are onFailed reports, and network failure and timeout show
 * toasts.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PreCloseFinishHandler extends QGHttpHandler<MsBankResult> {

    PreCloseFinishHandler(MsPreCloseAccountActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MsBankResult result) {
        // Unlike the cancel handlers, Status is not read here, so a Status of 91 or 93 gets no
        // follow-up query.
        if (result != null && result.code.equals("DS00000")) {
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
