/*
 * Handles the reply to a code change for MyBillTeacherActivity. Success re-enables openButton and
 * reloads the customer bank. A nonzero code, a network failure or a timeout calls checkBankBinding
 * again. On a network failure or timeout with retryCount at three or more, the button is
 * re-enabled and an error is toasted instead.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CodeBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;

class ChangeCodeHandler extends QGHttpHandler<CodeBean> {
    final MyBillTeacherActivity activity;
    ChangeCodeHandler(MyBillTeacherActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(CodeBean data) {
        if (data.code == 0){
            AppLog.logWarn("更换成功");
            activity.openButton.setEnabled(true);
            activity.loadCustomerBank();
        }else {
            AppLog.logWarn("更换失败");
            // Unlike the network paths, a nonzero code leaves openButton untouched and does not
            // consult retryCount.
            activity.checkBankBinding();
        }
    }

    @Override
    public void onNetWorkFailure() {
        // stop retrying after three attempts
        if (activity.retryCount >= 3) {
            activity.openButton.setEnabled(true);
            ToastUtil.show(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
        } else {
            activity.checkBankBinding();
        }
    }
    @Override
    public void onNetWorkTimeOut() {
        if (activity.retryCount >= 3) {
            activity.openButton.setEnabled(true);
            ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
        } else {
            activity.checkBankBinding();
        }
    }
}
