/*
 * Handles the reply to the withdrawal submission in MsWithdrawalsActivity. Code DS00000 dismisses
 * the dialog, shows a success toast, calls notifyBankDataSaved on BankSubject and finishes the
 * activity. Five listed codes that arrive with a message are treated as not yet settled: the
 * message is kept as pendingText and a PayNoPostTask queries the status three seconds later. The
 * remaining errors dismiss the dialog and report a text.
 */
package com.selvinia.gdnx.ui.pay.ms;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MsBankResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 提现提交请求
 */
class WithdrawResultHandler extends QGHttpHandler<MsBankResult> {

    final MsWithdrawalsActivity activity;

    WithdrawResultHandler(MsWithdrawalsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MsBankResult arg0) {
        if (arg0 != null && arg0.code.equals("DS00000")) {
            activity.dialog.dismiss();
            //提现成功
            ToastUtil.show(activity,"提现成功");

            BankSubject.getInstance().notifyBankDataSaved();

            activity.finish();
        }
        else if (arg0 != null && arg0.code.equals("511")) {
            activity.dialog.dismiss();
            activity.baseHandler.obtainMessage(100014,
                    "服务不可用").sendToTarget();
        } else if (arg0 != null && !StringUtil.isEmpty(arg0.message)) {
            if(arg0.code.equals("DS03J01") || arg0.code.equals("DS03H01") || arg0.code.equals("DS02057") || arg0.code.equals("DS01U00") || arg0.code.equals("DS0500U")) {
                // pendingText keeps the server text so WithdrawStatusHandler can show it when
                // retryCount reaches 5.
                activity.pendingText = arg0.message;
                //待查询
                activity.baseHandler.postDelayed(new PayNoPostTask(this, arg0), 3000);
            }
            else{
                activity.dialog.dismiss();
                activity.baseHandler.obtainMessage(100014,
                        arg0.message).sendToTarget();
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.dialog.dismiss();
        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.dialog.dismiss();
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");
    }

    @Override
    public void onFailed(String arg0) {
        activity.dialog.dismiss();
        // onFailed dismisses the dialog on every call, but reports only texts containing the
        // server-error phrase.
        if (!StringUtil.isEmpty(arg0) && arg0.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014,
                    "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onGetDataSuccess(String arg0) {
        super.onGetDataSuccess(arg0);

    }
}
