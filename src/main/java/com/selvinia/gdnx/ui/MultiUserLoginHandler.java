/*
 * Receives a login HTTP reply and reports through replyHandler instead of the activity's own
 * handler. On success with school properties it fills in the user and replies directly. Otherwise
 * it defers to activity.multiUserLoginSuccess with the same data and replyHandler. Timeout and
 * failure both send 100001 to replyHandler.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selvinia.gdnx.bean.TopInfoBean;
import com.selvinia.gdnx.bean.TopInfoItemBean;
import com.selvinia.gdnx.bean.sql.Clientuser;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;

class MultiUserLoginHandler extends QGHttpHandler<TopInfoItemBean> {

    final Handler replyHandler;
    final Clientuser user;
    final BaseActivity activity;
    final String clientId;
    final String mobile;
    final String password;

    MultiUserLoginHandler(BaseActivity activity, Context context, Clientuser user, String clientId, String mobile, String password, Handler replyHandler) {
        super(context);
        this.activity = activity;
        this.user = user;
        this.clientId = clientId;
        this.mobile = mobile;
        this.password = password;
        this.replyHandler = replyHandler;
    }

    @Override
    public void onGetDataSuccess(TopInfoItemBean result) {
        TopInfoBean topInfoBean = result.item;
        if (topInfoBean != null && topInfoBean.propetity != null) {
            SharePrefrenceUtil.getInstance(activity).putInt("school_type", result.item.propetity.schooltype);
            // The user object passed in is changed in place: the client id, mobile and os type 2
            // are set before it is put into the reply.
            user.setClientid(clientId);
            user.setMobile(mobile);
            user.setOstype("2");
            Message msg = Message.obtain();
            // The reply is what 6, with the user under key_login_data and the password under
            // key_login_passwd. Message.obtain takes the message from the shared pool instead of
            // allocating a new one.
            msg.what = 6;
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_login_data", user);
            bundle.putString("key_login_passwd", password);
            msg.setData(bundle);
            replyHandler.sendMessage(msg);
        } else {
            activity.multiUserLoginSuccess(user, mobile, password, clientId, replyHandler);
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        replyHandler.sendEmptyMessage(100001);
    }

    @Override
    public void onNetWorkFailure() {
        replyHandler.sendEmptyMessage(100001);
    }
}
