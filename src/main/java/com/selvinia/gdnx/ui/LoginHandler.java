/*
 * Receives the login HTTP reply for a BaseActivity and keeps the user, client id, mobile and
 * password given at construction to pass on to activity.loginSuccess. Success always ends in
 * loginSuccess, and timeout and failure both send 100001 to the activity's baseHandler.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;

import com.selvinia.gdnx.bean.TopInfoBean;
import com.selvinia.gdnx.bean.TopInfoItemBean;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

class LoginHandler extends QGHttpHandler<TopInfoItemBean> {

    final Clientuser user;
    final BaseActivity activity;
    final String clientId;
    final String mobile;
    final String password;

    LoginHandler(BaseActivity activity, Context context, Clientuser user, String clientId, String mobile, String password) {
        super(context);
        this.activity = activity;
        this.user = user;
        this.clientId = clientId;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public void onGetDataSuccess(TopInfoItemBean result) {
        TopInfoBean topInfoBean = result.item;
        // school_type is saved only when the reply has both item and propetity. Either branch then
        // reports the same arguments.
        if (topInfoBean != null && topInfoBean.propetity != null) {
            SharePrefrenceUtil.getInstance(activity).putInt("school_type", result.item.propetity.schooltype);
            activity.loginSuccess(user, clientId, mobile, password);
        } else {
            activity.loginSuccess(user, clientId, mobile, password);
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.baseHandler.sendEmptyMessage(100001);
    }

    @Override
    public void onNetWorkFailure() {
        activity.baseHandler.sendEmptyMessage(100001);
    }
}
