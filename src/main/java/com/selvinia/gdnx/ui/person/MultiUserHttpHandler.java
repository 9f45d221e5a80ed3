/*
 * Relays the multi-user request's callbacks to the MultiUser screen. A status-1 reply stores the
 * returned users in the screen's contacts field and then posts message 1 to its handler. Network
 * failures post message 4 and timeouts post message 3.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Context;

import com.selvinia.gdnx.bean.MultiUserRecBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;

class MultiUserHttpHandler extends QGHttpHandler<MultiUserRecBean> {

    final MultiUser activity;

    MultiUserHttpHandler(MultiUser activity, Context context, boolean isDialog) {
        super(context, isDialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(MultiUserRecBean data) {
        // Any other status is dropped, so the screen gets no message at all.
        if (data.getStatus() == 1) {
            activity.contacts = data.getUsers();
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onKick() {
        AppLog.logWarn("-100 获取多用户接口 --");
        super.onKick();
    }
}
