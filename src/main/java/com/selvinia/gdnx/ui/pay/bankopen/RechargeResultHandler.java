/*
 * Handles the check that runs before a recharge on the recharge screen. A RespCode of zeros calls
 * activity.sendRecharge. MsgCode ANA9001 opens the update-info dialog. Errors are posted to
 * baseHandler as message 100014, using the server msg, the mapped or raw Plain.Message, or a fixed
 * recharge-failed text, in that order of precedence.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * @ClassName: RechargeResultHandler
 * @Description: 判断充值结果处理类
 */
class RechargeResultHandler extends QGHttpHandler<PlainResultBean> {

    final ReChargeActivity activity;

    RechargeResultHandler(ReChargeActivity reChargeActivity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = reChargeActivity;
    }
    @Override
    public void onGetDataSuccess(PlainResultBean responseData) {
        // A nonzero code with a non-empty msg reports it and stops; with an empty msg the Plain
        // checks run instead.
        if (responseData.code != 0
                && !StringUtil.isEmpty(responseData.msg)) {
            activity.baseHandler
                    .obtainMessage(
                            100014,
                            responseData.msg).sendToTarget();
        } else if (responseData.Plain.RespCode.matches("00+")) {
            // 充值
            activity.sendRecharge();
        } else if (!StringUtil.isEmpty(responseData.Plain.Message)) {
            // ANA9001 wins over message mapping here, so that code never posts a message.
            if (!StringUtil.isEmpty(responseData.Plain.MsgCode) && responseData.Plain.MsgCode.equals("ANA9001")) {
                activity.showUpdateInfoDialog();
            } else {
                // Falls back to the raw Plain.Message when AppUtil.getCardErrorMessage gives an
                // empty text.
                String msg = AppUtil.getCardErrorMessage(responseData.Plain.Message);
                if (!StringUtil.isEmpty(msg)) {
                    activity.baseHandler.obtainMessage(100014, msg).sendToTarget();
                } else {
                    activity.baseHandler.obtainMessage(100014, responseData.Plain.Message).sendToTarget();
                }
            }
        } else {
            // For example, RespCode "0" with an empty Message ends here, because "00+" needs at
            // least two zeros.
            activity.baseHandler
                    .obtainMessage(
                            100014,
                            "充值失败").sendToTarget();
        }
    }

    @Override
    public void onFailed(String responseString) {
        // Only failure bodies containing the server-error phrase post a message; other failures
        // stay silent.
        if(!StringUtil.isEmpty(responseString)){
            if(responseString.contains("服务器遇到了一个错误")){
                activity.baseHandler
                .obtainMessage(
                        100014,
                        "银行服务暂时不可用").sendToTarget();
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(),
                activity.getResources().getString(
                        R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(),
                "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String responseString) {
        super.onGetDataSuccess(responseString);
    }

}
