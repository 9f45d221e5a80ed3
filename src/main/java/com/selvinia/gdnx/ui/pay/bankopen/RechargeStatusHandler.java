/*
 * Picks the next step after a recharge status query. Only a RespCode of zeros with ResStatus "2"
 * calls activity.sendSignSms. Every other response, including a server error, a missing or other
 * status, and onFailed, calls sendRecharge. Network failure and timeout only show a toast and call
 * neither method.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * @ClassName: RechargeStatusHandler
 * @Description: 判断充值结果处理类
 */
class RechargeStatusHandler extends QGHttpHandler<PlainResultBean> {

    final ReChargeActivity activity;
    RechargeStatusHandler(ReChargeActivity reChargeActivity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = reChargeActivity;
    }
    @Override
    public void onGetDataSuccess(PlainResultBean responseData) {
        // A nonzero code with a message still continues to recharge instead of reporting the
        // error.
        if (responseData.code != 0
                && !StringUtil.isEmpty(responseData.msg)) {
            activity.sendRecharge();
        } else if (!StringUtil.isEmpty(responseData.Plain.RespCode) && responseData.Plain.RespCode.matches("00+")) {
            // Example: ResStatus "2" leads to the sign SMS; "0", "1", "3" or an empty status lead
            // to sendRecharge.
            if (!StringUtil.isEmpty(responseData.Plain.getResStatus())) {
                if (responseData.Plain.getResStatus().equals("2")){
                    activity.sendSignSms();
                } else if (responseData.Plain.getResStatus().equals("0") ||
                        responseData.Plain.getResStatus().equals("1")){
                    activity.sendRecharge();
                } else {
                    activity.sendRecharge();
                }
            } else {
                activity.sendRecharge();
            }
        } else if (!StringUtil.isEmpty(responseData.Plain.Message)) {
            activity.sendRecharge();
        } else {
            activity.sendRecharge();
        }
    }

    @Override
    public void onFailed(String responseString) {
        // Any failure body, empty or not, continues to recharge.
        activity.sendRecharge();
    }

    /**
     * Unlike onFailed, this callback does not call sendRecharge, so the flow stops at the toast.
     */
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
