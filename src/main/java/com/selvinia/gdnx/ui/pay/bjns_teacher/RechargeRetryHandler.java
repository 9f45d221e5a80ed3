/*
 * Checks a preliminary bank reply on the recharge screen before the recharge itself is sent.
 * Errors go to the activity's handler as message 100014, an ID-expired code opens a dialog, and
 * network problems toast. Compared with RechargeHandler, it records nothing locally and has no
 * Q001 re-signing branch.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * Handles a bank reply on the recharge screen. A RespCode of zeros alone ("00", "0000") goes on to
 * submitRecharge.
 */
class RechargeRetryHandler extends QGHttpHandler<PlainResultBean> {
    final ReChargeTeacherActivity activity;

    RechargeRetryHandler(ReChargeTeacherActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean object) {
        // When code is nonzero but msg is empty, processing continues into the RespCode checks
        // instead of stopping.
        if (object.code != 0) {
            if (!StringUtil.isEmpty(object.msg)) {
                activity.baseHandler.obtainMessage(100014, object.msg).sendToTarget();
                return;
            }
        }
        if (object.Plain.RespCode.matches("00+")) {
            activity.submitRecharge();
        } else if (!StringUtil.isEmpty(object.Plain.Message)) {
            // ANA9001 counts only when Message is non-empty. With an empty Message, any
            // non-success reply ends in the generic recharge-failed text.
            if (!StringUtil.isEmpty(object.Plain.MsgCode) && object.Plain.MsgCode.equals("ANA9001")) {
                activity.showIdExpiredDialog();
            } else {
                // A mapped card error text takes priority over the bank's raw Message.
                String msg = AppUtil.getCardErrorMessage(object.Plain.Message);
                if (!StringUtil.isEmpty(msg))
                    activity.baseHandler.obtainMessage(100014, msg).sendToTarget();
                else
                    activity.baseHandler.obtainMessage(100014, object.Plain.Message).sendToTarget();
            }
        } else
            activity.baseHandler.obtainMessage(100014, "充值失败").sendToTarget();
    }

    @Override
    public void onFailed(String result) {
        // Other failure texts produce no message.
        if (!StringUtil.isEmpty(result)) {
            if (result.contains("服务器遇到了一个错误"))
                activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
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
    public void onGetDataSuccess(String result) {
        super.onGetDataSuccess(result);
    }
}
