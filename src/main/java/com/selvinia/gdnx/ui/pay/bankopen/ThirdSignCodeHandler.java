/*
 * Handles the signing SMS response on ThirdSignCodeActivity. A RespCode of zeros stores the whole
 * response in activity.smsResult and does nothing else. Errors are posted to baseHandler as
 * message 100014, using the server msg, the mapped or raw Plain.Message, or a fixed send-failed
 * text. Unlike the recharge SMS handler, it has no ANA9001 branch.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ThirdSignSendSmsPlainBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * @ClassName: ThirdSignCodeHandler
 * @Description: 签约发送短信结果处理类
 */
class ThirdSignCodeHandler extends QGHttpHandler<ThirdSignSendSmsPlainBean> {

    final ThirdSignCodeActivity activity;

    ThirdSignCodeHandler(ThirdSignCodeActivity thirdSignCodeActivity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = thirdSignCodeActivity;
    }
    @Override
    public void onGetDataSuccess(ThirdSignSendSmsPlainBean responseData) {
        // A nonzero code with an empty msg falls through to the Plain checks instead of being
        // reported.
        if (responseData.code != 0
                && !StringUtil.isEmpty(responseData.msg)) {
            activity.baseHandler
                    .obtainMessage(
                            100014,
                            responseData.msg).sendToTarget();
        } else if (!StringUtil.isEmpty(responseData.Plain.RespCode) && responseData.Plain.RespCode.matches("00+")) {
            // 签约
            activity.smsResult = responseData;
        } else if (!StringUtil.isEmpty(responseData.Plain.Message)) {
            // Falls back to the raw Plain.Message when AppUtil.getCardErrorMessage returns an
            // empty text.
            String msg = AppUtil.getCardErrorMessage(responseData.Plain.Message);
            if (!StringUtil.isEmpty(msg)) {
                activity.baseHandler.obtainMessage(100014, msg).sendToTarget();
            } else {
                activity.baseHandler.obtainMessage(100014, responseData.Plain.Message).sendToTarget();
            }
        } else {
            // Reached when RespCode is empty or not all zeros and Plain.Message is empty; for
            // example, "0" fails the "00+" match.
            activity.baseHandler
                    .obtainMessage(
                            100014,
                            "签约发送短信失败").sendToTarget();
        }
    }

    @Override
    public void onFailed(String responseString) {
        // Only failure bodies containing the server-error phrase post the bank-unavailable text.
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

    /**
     * Passes the raw response string straight to QGHttpHandler's own handling.
     */
    @Override
    public void onGetDataSuccess(String responseString) {
        super.onGetDataSuccess(responseString);
    }

}
