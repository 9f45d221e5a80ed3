/*
 * Handles the reply to a login started from a list of accounts, using the credentials and device
 * token captured at construction. Status results mostly go to the Handler passed in. Network
 * failure, timeout and kick go to the activity's baseHandler. Those three paths, and a null reply,
 * re-enable the ListView.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;
import android.os.Handler;
import android.widget.ListView;

import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;

class MultiUserLoginResultHandler extends QGHttpHandler<Clientuser> {
    final BaseActivity activity;
    final Handler handler;
    final String account;
    final String password;
    final String deviceToken;
    final ListView listView;

    MultiUserLoginResultHandler(BaseActivity theActivity, Context context, boolean isdialog, Handler handler, String account, String password, String deviceToken, ListView listView) {
        super(context, isdialog);
        activity = theActivity;
        this.handler = handler;
        this.account = account;
        this.password = password;
        this.deviceToken = deviceToken;
        this.listView = listView;
    }

    @Override
    public void onGetDataSuccess(Clientuser userInfo) {
        if (userInfo != null) {
            // Status -1 and the default both lead to message 100001, but -1 sends it to the given
            // handler and the default sends it to baseHandler. Status 1 continues to
            // orgGetTopInfoMultiUser with the same handler.
            switch (userInfo.getStatus()) {
                case -1:
                    handler.sendEmptyMessage(100001);
                    break;
                case 1:// 请求用户机构信息
                    activity.orgGetTopInfoMultiUser(userInfo, account, password, deviceToken, handler);
                    break;
                case 2:
                    handler.sendEmptyMessage(100002);
                    break;
                case 3:
                    handler.sendEmptyMessage(100003);
                    break;
                case 4:
                    handler.sendEmptyMessage(100004);
                    break;
                default:
                    activity.baseHandler.sendEmptyMessage(100001);
            }
            // Non-null replies return here, so the ListView's enabled state is left as it was.
            return;
        }
        listView.setEnabled(true);

    }

    @Override
    public void onNetWorkFailure() {
        listView.setEnabled(true);
        activity.baseHandler.sendEmptyMessage(100006);
    }

    @Override
    public void onNetWorkTimeOut() {
        listView.setEnabled(true);
        AppLog.logWarn("登录  超时---");
        activity.baseHandler.sendEmptyMessage(100007);
    }

    @Override
    public void onKick() {
        listView.setEnabled(true);
        activity.baseHandler.sendEmptyMessage(100001);
    }
}
