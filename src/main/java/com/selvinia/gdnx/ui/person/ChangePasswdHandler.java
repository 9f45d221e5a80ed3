/*
 * Receives the server's reply to a password change for the EditPassWd screen and turns each status
 * into a toast, a log line or a local update. The QGHttpHandler base decides which callback runs;
 * this class only reads the StatusBean status and works through the activity's fields and methods.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.Md5Util;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * Handles the password-change reply. On status 1 the new password is stored locally in
 * Md5Util-encrypted form and the screen closes. Every other status keeps the screen open.
 */
class ChangePasswdHandler extends QGHttpHandler<StatusBean> {

    final EditPassWd activity;

    ChangePasswdHandler(EditPassWd activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.str_network_failed));
    }

    @Override
    public void onGetDataSuccess(StatusBean response) {
        // A null reply is ignored without any toast, so the user gets no feedback in that case.
        if (response != null) {
            AppLog.logInfoTagged(activity.TAG, "status::" + response.status);

            switch (response.status) {
                case 1:
                    ToastUtil.showToast(activity.getApplicationContext(), "修改成功");
                    // activity.newPsw is read when the reply arrives, so that field must still
                    // hold the submitted password at this point.
                    activity.saveLocalPsw(Md5Util.encrypt(activity.newPsw));
                    activity.finish();
                    break;
                case -100:
                    ToastUtil.showToast(activity.getApplicationContext(), "被踢了");
                    break;
                case -200:
                    // Missing parameters are only logged and are never shown to the user.
                    AppLog.logWarnTagged(activity.TAG, "参数不全");
                    break;
                case -1:
                    ToastUtil.showToast(activity.getApplicationContext(), "修改失败");
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(activity.getApplicationContext(), "网络连接超时，请重试");
    }
}
