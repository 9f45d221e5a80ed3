/*
 * Fetches server time and stores its now value in the activity's expireDate. The showError flag
 * does two jobs. When it is true, a usable reply goes on to openBankAccount, and network failure
 * or timeout shows a toast. When it is false, the time is recorded silently.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.bean.ServerTime;
import com.selvinia.gdnx.bean.ServerTimeListResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;

class BillDetailServerTimeHandler extends QGHttpHandler<ServerTimeListResult> {
    final BjnsBillDetailTeacherActivity activity;
    final boolean showError;

    BillDetailServerTimeHandler(BjnsBillDetailTeacherActivity activity, Context context, boolean isdialog, boolean showError) {
        super(context, isdialog);
        this.activity = activity;
        this.showError = showError;
    }

    @Override
    public void onGetDataSuccess(ServerTimeListResult object) {
        // A null result or null list leaves expireDate unchanged and, even with showError set,
        // neither opens the account nor shows a message.
        if (object != null && object.list != null) {
            ServerTime time = object.list;
            activity.expireDate = time.getNow();
            AppLog.logWarn("===now==" + activity.expireDate);
            if (showError) {
                activity.openBankAccount();
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        if (this.showError)
            ToastUtil.showToast(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        if (this.showError)
            ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
