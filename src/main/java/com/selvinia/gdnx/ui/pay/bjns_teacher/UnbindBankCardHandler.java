/*
 * Handles the unbind-card response for BankCardDetailTeacherActivity. A success clears all cached
 * cards, tells BankSubject listeners the list was reset and closes the screen. Failures show a
 * toast or post message 100014 to the activity's baseHandler. A success, a network failure or a
 * timeout re-enables right_mark.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.PlainResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.BankSubject;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

class UnbindBankCardHandler extends QGHttpHandler<PlainResultBean> {
    final BankCardDetailTeacherActivity activity;

    UnbindBankCardHandler(BankCardDetailTeacherActivity activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(PlainResultBean data) {
        // Re-enabled first so the button works again whichever branch follows.
        this.activity.right_mark.setEnabled(true);
        if(data.code == 0 || StringUtil.isEmpty(data.msg)) {
            // "01" with message code XEM0020 is also treated as a successful unbind.
            if(data.Plain.RespCode.matches("00+") || data.Plain.RespCode.contains("01") && !StringUtil.isEmpty(data.Plain.MsgCode) && data.Plain.MsgCode.contains("XEM0020")) {
                ToastUtil.showToast(this.activity, "解绑银行卡成功");
                DatabaseUtil.deleteAllBankCardResults();
                BankSubject.getInstance().notifyBankListReset();
                this.activity.finish();
            } else if(!StringUtil.isEmpty(data.Plain.Message)) {
                this.activity.baseHandler.obtainMessage(100014, data.Plain.Message).sendToTarget();
            } else {
                // With neither success nor a Message, a fixed failure text is posted so the user
                // still gets feedback.
                this.activity.baseHandler.obtainMessage(100014, "解绑银行卡失败").sendToTarget();
            }
        } else {
            ToastUtil.showToast(this.activity, data.msg);
        }
    }

    @Override
    public void onNetWorkFailure() {
        this.activity.right_mark.setEnabled(true);
        ToastUtil.showToast(this.activity, this.activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onNetWorkTimeOut() {
        this.activity.right_mark.setEnabled(true);
        ToastUtil.showToast(this.activity, "网络连接超时，请重试");
    }

    @Override
    public void onGetDataSuccess(String data) {
        super.onGetDataSuccess(data);
    }
}
