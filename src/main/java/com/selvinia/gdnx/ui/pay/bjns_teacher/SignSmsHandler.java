/*
 * Handles the reply to a request asking the bank to send a card-signing SMS. Success opens the SMS
 * verification dialog with the bank bean's phone_no_secret value and the reply itself. Errors go
 * to the activity's handler as message 100014, or to the ID-expired dialog for ANA9001. Network
 * failure and timeout show toasts.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ThirdSignSendSmsPlainBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class SignSmsHandler extends QGHttpHandler<ThirdSignSendSmsPlainBean> {
    final ReChargeTeacherActivity activity;

    SignSmsHandler(ReChargeTeacherActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(ThirdSignSendSmsPlainBean object) {
        // A nonzero code without a msg does not stop here, so the Plain checks still run.
        if (object.code != 0) {
            if (!StringUtil.isEmpty(object.msg)) {
                activity.baseHandler.obtainMessage(100014, object.msg).sendToTarget();
                return;
            }
        }
        // Unlike the recharge handlers, RespCode is checked for emptiness first, so an empty code
        // falls to the Message branch instead of being matched.
        if (!StringUtil.isEmpty(object.Plain.RespCode) && object.Plain.RespCode.matches("00+")) {
            activity.showSmsVerifyDialog(activity.bankBean.getPhone_no_secret(), object);
        } else if (!StringUtil.isEmpty(object.Plain.Message)) {
            // Error text order: ANA9001 opens the ID dialog, then AppUtil's mapped card message is
            // tried, then the raw Message. With no Message at all, the fixed sign-SMS failure text
            // is shown.
            if (!StringUtil.isEmpty(object.Plain.MsgCode) && object.Plain.MsgCode.equals("ANA9001")) {
                activity.showIdExpiredDialog();
            } else {
                String msg = AppUtil.getCardErrorMessage(object.Plain.Message);
                if (!StringUtil.isEmpty(msg))
                    activity.baseHandler.obtainMessage(100014, msg).sendToTarget();
                else
                    activity.baseHandler.obtainMessage(100014, object.Plain.Message).sendToTarget();
            }
        } else
            activity.baseHandler.obtainMessage(100014, "签约发送短信失败").sendToTarget();
    }

    @Override
    public void onFailed(String result) {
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
