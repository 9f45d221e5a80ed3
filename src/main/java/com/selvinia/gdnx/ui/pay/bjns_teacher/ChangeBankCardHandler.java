/*
 * Handles the server reply to a bank card change for OpenBankCodeTeacherActivity. A nonzero code
 * with a message is toasted. Otherwise the Plain response code decides between success, which
 * clears the stored card preference, notifies BankSubject and closes the activity, and failure,
 * whose text is posted to the activity's baseHandler. Network failures and timeouts only toast.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class ChangeBankCardHandler extends QGHttpHandler<PlainResultBean> {
    final OpenBankCodeTeacherActivity activity;

    ChangeBankCardHandler(OpenBankCodeTeacherActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // A nonzero code with an empty msg does not stop here; it falls through to the Plain
        // checks below.
        if (data.code != 0 && !StringUtil.isEmpty(data.msg)) {
            ToastUtil.show(this.activity, data.msg);
        } else if (data.Plain.RespCode.matches("00+")) {
            SharePrefrenceUtil.getInstance(this.activity).putString("mobile_bank_card", "");
            BankSubject.getInstance().notifyBankChanged();
            this.activity.finish();
        } else if (!StringUtil.isEmpty(data.Plain.Message)) {
            // A non-empty result from getCardErrorMessage is preferred; when it is empty, the
            // bank's raw Message is posted instead.
            String customMsg = AppUtil.getCardErrorMessage(data.Plain.Message);
            if (!StringUtil.isEmpty(customMsg)) {
                activity.baseHandler.obtainMessage(100014, customMsg).sendToTarget();
            } else {
                activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
            }
        } else {
            activity.baseHandler.obtainMessage(100014, "换卡失败").sendToTarget();
        }
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity, this.activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity, "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String output) {
        super.onGetDataSuccess(output);
    }
}
