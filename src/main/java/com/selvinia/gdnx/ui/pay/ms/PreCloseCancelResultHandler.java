/*
 * Interprets a follow-up close-account query on the pre-close screen. It checks Status and code in
 * the same order as the cancel handler, except that Status 91 calls checkCloseResult again with no
 * attempt limit. Status 93 goes to checkAccount, and Status 00 or code DS00000 toasts success,
 * resets the BankSubject bank list and closes the activity. Code 511 and message replies post
 * errors.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class PreCloseCancelResultHandler extends QGHttpHandler<MsBankResult> {

    PreCloseCancelResultHandler(MsPreCloseAccountActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MsBankResult result) {
        // Each Status 91 reply starts another checkCloseResult, so the query repeats for as long
        // as replies keep carrying 91.
        if (result != null && !StringUtil.isEmpty(result.Status) && result.Status.equals("91")) {
            activity.checkCloseResult(result.ChannelJnlNo);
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
