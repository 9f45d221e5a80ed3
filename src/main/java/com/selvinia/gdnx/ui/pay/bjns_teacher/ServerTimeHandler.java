/*
 * Fetches server time for MyBillTeacherActivity. The reply's now value is logged and, when
 * showError is set, passed to checkEffectiveDate. With showError false the handler stays silent on
 * network failure and timeout, and on success it only logs.
 */
package com.selvinia.gdnx.ui.pay.bjns_teacher;

import android.content.Context;

import com.selvinia.gdnx.bean.ServerTime;
import com.selvinia.gdnx.bean.ServerTimeListResult;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.ToastUtil;

class ServerTimeHandler extends QGHttpHandler<ServerTimeListResult> {
    final MyBillTeacherActivity activity;
    /**
     * Gates both the effective-date check and the error toasts.
     */
    final boolean showError;
    ServerTimeHandler(MyBillTeacherActivity activity, Context context, boolean showDialog, boolean showError) {
        super(context, showDialog);
        this.activity = activity;
        this.showError = showError;
    }

    @Override
    public void onGetDataSuccess(ServerTimeListResult data) {
        // A null reply or a missing list ends the callback without logging or feedback.
        if (data == null || data.list == null) {
            return;
        }
        ServerTime serverTime = data.list;
        String now = serverTime.getNow();
        AppLog.logWarn("===now==" + now);
        if (showError)
            this.activity.checkEffectiveDate(now);

    }

    @Override
    public void onNetWorkFailure() {
        if (showError)
            ToastUtil.show(this.activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        if (showError)
            ToastUtil.show(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
