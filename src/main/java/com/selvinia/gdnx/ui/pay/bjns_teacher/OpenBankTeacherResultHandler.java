/*
 * Handles the response to the card verification request from OpenBankTeacherActivity, reading and
 * writing that activity's fields directly. Every callback first re-enables submitButton. Error
 * texts go to the activity's baseHandler as message 100014, while network failure and timeout show
 * a toast. On success it caches the returned customer id in XwgcApplication and in shared
 * preferences under "cus_id". It then opens the code screen or the photo screen, chosen by
 * showCareerFields, passing the bank bean, returned SMS code and source.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.string.StringUtil;

class OpenBankTeacherResultHandler extends QGHttpHandler<PlainResultBean> {

    final OpenBankTeacherActivity activity;

    OpenBankTeacherResultHandler(OpenBankTeacherActivity activity,Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        activity.submitButton.setEnabled(true);
        // A non-zero code that carries a message stops here. A non-zero code with an empty message
        // still reaches the success test below and can pass through the Plain branch.
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            activity.baseHandler.obtainMessage(100014, data.msg).sendToTarget();
            return;
        }
        // Success needs either code 0 with respCode "00", or Plain.RespCode "00" whatever the
        // code. For example, code 0 with respCode "01" and no Plain falls to the else branch and
        // shows the generic failure text.
        if ((data.code == 0 && !StringUtil.isEmpty(data.getRespCode()) && data.getRespCode().equals("00")) || (data.getPlain() != null && data.getPlain().RespCode.equals("00"))) {
            // The code screen reads bankCustomerId as cus_id when it submits, so this must be set
            // before navigating.
            XwgcApplication.getInstance().bankCustomerId = data.getCusSettingNewId();
            SharePrefrenceUtil.getInstance(activity.getApplicationContext()).putString("cus_id", data.getCusSettingNewId());
            if (!activity.showCareerFields){
                activity.startActivity(new Intent(activity, OpenBankCodeTeacherActivity.class).putExtra("bank_info", activity.bankBean).putExtra("code", data.getSmsCode()).putExtra("from", activity.sourceFrom));
            }else {
                activity.startActivity(new Intent(activity, GetPhotoTeacherActivity.class).putExtra("bank_info", activity.bankBean).putExtra("code", data.getSmsCode()).putExtra("from", activity.sourceFrom));
            }
        }else {
            if (data.Plain != null && !StringUtil.isEmpty(data.Plain.Message)) {
                // Prefer a translated message for known bank error texts
                String toast = AppUtil.getCardErrorMessage(data.Plain.Message);
                if(!StringUtil.isEmpty(toast)){
                    activity.baseHandler.obtainMessage(100014,toast).sendToTarget();
                }else {
                    activity.baseHandler.obtainMessage(100014,data.Plain.Message).sendToTarget();
                }
            }else {
                activity.baseHandler.obtainMessage(100014, "验证五要素失败").sendToTarget();
            }
        }

    }

    @Override
    public void onNetWorkFailure() {
        activity.submitButton.setEnabled(true);
        ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onFailed(String result) {
        activity.submitButton.setEnabled(true);
        // Only this server-error text produces a message; any other failure text re-enables the
        // button and shows nothing.
        if (!StringUtil.isEmpty(result) && result.contains("服务器遇到了一个错误")) {
            activity.baseHandler.obtainMessage(100014, "银行服务暂时不可用").sendToTarget();
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.submitButton.setEnabled(true);
        ToastUtil.show(activity, "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        // The raw-string callback just defers to QGHttpHandler.
        super.onGetDataSuccess(data);
    }

}
