/*
 * Handles the response to a status request made for MultiUser. Each of its four outcomes, success
 * included, sends the same message 100005 to the MultiUser handler, so what follows does not
 * depend on the result. A kick is also logged as a warning.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;

class MultiUserStatusHandler extends QGHttpHandler<StatusBean> {

    final MultiUser multiUser;

    MultiUserStatusHandler(MultiUser multiUser,Context context, boolean isdialog) {
        super(context, isdialog);

        this.multiUser = multiUser;
    }

    @Override
    public void onNetWorkFailure() {
        multiUser.handler.sendEmptyMessage(100005);
    }

    @Override
    public void onGetDataSuccess(StatusBean statusBean) {

        multiUser.handler.sendEmptyMessage(100005);
    }

    @Override
    public void onNetWorkTimeOut() {
        multiUser.handler.sendEmptyMessage(100005);
    }

    @Override
    public void onKick() {
        AppLog.logWarn("-100 切换用户 退出登录接口--");
        multiUser.handler.sendEmptyMessage(100005);
    }
}
