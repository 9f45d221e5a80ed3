/*
 * Handles the response to the card photo submission from GetPhotoActivity. onGetDataSuccess,
 * onFailed, onNetWorkFailure and onNetWorkTimeOut each re-enable submitButton first. On a RespCode
 * of zeros, both card image fields of bankInfo are cleared and OpenBankCodeActivity starts with
 * the bank_info, code and from extras. Other results post text to baseHandler as message 100014,
 * while onFailed shows a toast directly.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class ResetBankPasswordHandler extends QGHttpHandler<PlainResultBean> {

    final GetPhotoActivity activity;
    ResetBankPasswordHandler(GetPhotoActivity getPhotoActivity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = getPhotoActivity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean responseData) {
        // Re-enabled before any branch, so the user can submit again whatever the outcome.
        activity.submitButton.setEnabled(true);
        if (responseData.code != 0 && !StringUtil.isEmpty(responseData.msg)) {
            activity.baseHandler.obtainMessage(100014, responseData.msg).sendToTarget();
        } else if (responseData.Plain.RespCode.matches("00+")) {
            // The image fields are set to empty strings before bankInfo goes into the Intent, so
            // the extra carries no image data.
            activity.bankInfo.setCardBackImage("");
            activity.bankInfo.setCardFrontImage("");
            activity.startActivity(new Intent(activity, OpenBankCodeActivity.class)
                    .putExtra("bank_info", activity.bankInfo)
                    .putExtra("code", activity.bankCode)
                    .putExtra("from", activity.source));
        } else if (!StringUtil.isEmpty(responseData.Plain.Message)) {
            String msg = AppUtil.getCardErrorMessage(responseData.Plain.Message);
            if (!StringUtil.isEmpty(msg)) {
                activity.baseHandler.obtainMessage(100014, msg).sendToTarget();
            } else {
                // R999 is checked only when AppUtil.getCardErrorMessage gives no text; it then
                // posts a connection-timeout text instead of the raw message.
                if (!StringUtil.isEmpty(responseData.Plain.MsgCode) && responseData.Plain.MsgCode.equals("R999")) {
                    activity.baseHandler.obtainMessage(100014, "网络连接超时").sendToTarget();
                } else {
                    activity.baseHandler.obtainMessage(100014, responseData.Plain.Message).sendToTarget();
                }
            }
        } else {
            // Used when RespCode is empty or not all zeros and Plain.Message is empty; it posts
            // the "ID card review failed" text.
            activity.baseHandler.obtainMessage(100014, "身份证审核失败").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.submitButton.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.submitButton.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onFailed(String responseString) {
        activity.submitButton.setEnabled(true);
        if (!StringUtil.isEmpty(responseString)) {
            if (responseString.contains("服务器遇到了一个错误")) {
                // Unlike the other handlers, the server-error case here shows a toast instead of
                // posting to baseHandler.
                ToastUtil.show(activity.getApplicationContext(), "银行服务暂时不可用");
            }
        }
    }

    @Override
    public void onGetDataSuccess(String responseString) {
        super.onGetDataSuccess(responseString);
    }
}
