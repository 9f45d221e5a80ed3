/*
 * Handles the result of a recharge status query for the recharge screen. Code "DS00000" shows a
 * success toast, notifies BankSubject observers and closes the activity. Code "511", or any other
 * result with a non-empty message, is sent as message 100014 to the activity's baseHandler for
 * display. onFailed reacts only to errors that contain one specific server-error phrase, and
 * network problems show a toast.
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
 * 充值状态查询http回调.
 */
class ReChargeStatusHandler extends QGHttpHandler<MsBankResult> {
    /**
     * Constructor.
     */
    ReChargeStatusHandler(MsReChargeActivity msReChargeActivity, Context mContext, boolean isDialog) {
        // isDialog is passed to the superclass unchanged.
        super(mContext, isDialog);
        rechargeActivity = msReChargeActivity;
    }

    /**
     * Activity that receives toasts, handler messages and the finish call.
     */
    final MsReChargeActivity rechargeActivity;

    @Override
    public void onGetDataSuccess(MsBankResult result) {
        // A null result, or a result with no matching code and an empty message, produces no
        // feedback at all.
        if (result != null && result.code.equals("DS00000")) {
            ToastUtil.show(rechargeActivity, "充值成功");
            //发送充值成功通知
            BankSubject.getInstance().notifyBankDataLoaded();
            rechargeActivity.finish();
        } else if (result != null && result.code.equals("511")) {
            // What 100014 carries the text as the message object, and the activity's handler
            // decides how to show it.
            rechargeActivity.baseHandler.obtainMessage(100014, "服务不可用").sendToTarget();
        } else if (result != null && !StringUtil.isEmpty(result.message)) {
            rechargeActivity.baseHandler.obtainMessage(100014, result.message).sendToTarget();
        }
    }

    @Override
    public void onFailed(String error) {
        if (!StringUtil.isEmpty(error)) {
            // Errors without this phrase are dropped without any message to the user.
            if (error.contains("服务器遇到了一个错误")) {
                rechargeActivity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(rechargeActivity.getApplicationContext(), rechargeActivity.getResources().getString(
                R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(rechargeActivity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String result) {
        // The String overload only delegates to the superclass.
        super.onGetDataSuccess(result);
    }
}
