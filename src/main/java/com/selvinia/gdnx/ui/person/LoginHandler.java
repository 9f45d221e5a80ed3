/*
 * Receives the login response for MultiUser. Network failure, timeout and kick each re-enable the
 * user list and send their own message code to the MultiUser handler. A successful response is
 * handed to a new LoginResultThread along with the client id, mobile and uuid stored here.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;

import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;

class LoginHandler extends QGHttpHandler<Clientuser> {

    final MultiUser multiUser;

    final String clientId;

    final String mobile;

    final String uuid;

    LoginHandler(MultiUser multiUser, Context context, boolean isdialog,
                 String clientId, String mobile, String uuid) {
        super(context, isdialog);
        this.multiUser = multiUser;
        this.clientId = clientId;
        this.mobile = mobile;
        this.uuid = uuid;
    }

    @Override
    public void onNetWorkFailure() {
        multiUser.userList.setEnabled(true);
        multiUser.handler.sendEmptyMessage(100006);
    }

    @Override
    public void onGetDataSuccess(Clientuser user) {
        // Processing moves to its own thread, and LoginResultThread reads clientId, mobile and
        // uuid back from this handler.
        new LoginResultThread(this, user).start();
    }

    @Override
    public void onNetWorkTimeOut() {
        multiUser.userList.setEnabled(true);
        AppLog.logWarn("登录  超时---");
        multiUser.handler.sendEmptyMessage(100007);
    }

    @Override
    public void onKick() {
        multiUser.userList.setEnabled(true);
        multiUser.handler.sendEmptyMessage(100001);

    }
}
