/*
 * Receives the reply to a login request made through QGHttpHandler and routes it back to the
 * BaseActivity that started it. A reply closes the popup and, going by the user status, either
 * continues to the organisation lookup with the stored account, password and device token or posts
 * a status-specific message to the activity's baseHandler. Failure and timeout post their own
 * messages and re-enable whichever of the two login buttons exist.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;

import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class LoginResultHandler extends QGHttpHandler<Clientuser> {
    final BaseActivity activity;
    final String account;
    final String password;
    final String deviceToken;

    LoginResultHandler(BaseActivity theActivity, Context context, boolean isdialog, String account, String password, String deviceToken) {
        super(context, isdialog);
        activity = theActivity;
        this.account = account;
        this.password = password;
        this.deviceToken = deviceToken;
    }

    @Override
    public void onGetDataSuccess(Clientuser userInfo) {
        PopupHelper.getInstance().dismissPopup();
        // A null reply only dismisses the popup, and no message is posted.
        if (null != userInfo) {
            // Status 1 passes the stored credentials on to orgGetTopInfo. Statuses 2, 3 and 4 map
            // to messages 100002 to 100004, and any other status falls back to 100001.
            switch (userInfo.getStatus()) {
                case 1:// 请求用户机构信息
                    activity.orgGetTopInfo(userInfo, account,
                            password, deviceToken);
                    break;
                case 2:
                    activity.baseHandler.sendEmptyMessage(100002);
                    break;
                case 3:
                    activity.baseHandler.sendEmptyMessage(100003);
                    break;
                case 4:
                    activity.baseHandler.sendEmptyMessage(100004);
                    break;
                default:
                    activity.baseHandler.sendEmptyMessage(100001);
            }
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.baseHandler.sendEmptyMessage(100006);
        PopupHelper.getInstance().dismissPopup();
        if (activity.bt_login != null) {
            activity.bt_login.setEnabled(true);
        }
        if (activity.btnSaveAndLogin != null) {
            activity.btnSaveAndLogin.setEnabled(true);
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        AppLog.logWarn("登录  超时---");
        activity.baseHandler.sendEmptyMessage(100007);
        if (activity.bt_login != null) {
            activity.bt_login.setEnabled(true);
        }
        if (activity.btnSaveAndLogin != null) {
            activity.btnSaveAndLogin.setEnabled(true);
        }
    }
}
