/*
 * Interprets the status of a submitted withdrawal for MsWithdrawalsActivity. It keeps the orderId
 * it was created for, so RetryWithdrawTask can repeat the same query. Status 99 schedules another
 * query one second later. Statuses 01 and 91 end in a failure message. Status 00, or a DS00000
 * code with any non-empty status, ends in the same success steps as the submit handler. Code 511
 * and other server messages are reported, and the network and onFailed callbacks dismiss the
 * dialog.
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
 * 提现状态查询
 */
class WithdrawStatusHandler extends QGHttpHandler<MsBankResult> {

    final MsWithdrawalsActivity activity;
    final String orderId;

    WithdrawStatusHandler(MsWithdrawalsActivity activity, Context context, boolean isDialog, String orderId) {
        super(context, isDialog);
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onGetDataSuccess(MsBankResult arg0) {
        if (arg0 != null && !StringUtil.isEmpty(arg0.Status) && arg0.Status.equals("99")) {

            // When the activity's retryCount equals 5, the dialog is dismissed and pendingText is
            // shown, falling back to a fixed failure text when it is empty. This class never
            // changes retryCount.
            if(activity.retryCount == 5) {
                activity.dialog.dismiss();
                if (StringUtil.isEmpty(activity.pendingText)) {
                    activity.pendingText = "提现失败，请稍候再试";
                }
                activity.baseHandler.obtainMessage(100014,
                        activity.pendingText).sendToTarget();
            }
            activity.baseHandler.postDelayed(new RetryWithdrawTask(this), 1000);
        }
        else if(arg0 != null && !StringUtil.isEmpty(arg0.Status) && (arg0.Status.equals("01") || arg0.Status.equals("91"))) {
            activity.dialog.dismiss();
            activity.baseHandler.obtainMessage(100014,
                    "提现失败，请稍候再试").sendToTarget();
        }
        else if(arg0 != null && !StringUtil.isEmpty(arg0.Status) && (arg0.Status.equals("00") || arg0.code.equals("DS00000"))){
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
            activity.baseHandler.obtainMessage(100014,
                    arg0.message).sendToTarget();
            activity.dialog.dismiss();
        }

    }

    @Override
    public void onFailed(String arg0) {
        activity.dialog.dismiss();
        if (!StringUtil.isEmpty(arg0) && arg0.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014,
                    "银行服务暂时不可用").sendToTarget();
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
    public void onGetDataSuccess(String arg0) {
        super.onGetDataSuccess(arg0);

    }
}
