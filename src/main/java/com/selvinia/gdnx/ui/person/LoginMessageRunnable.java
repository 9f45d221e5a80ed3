/*
 * Logs the current account out through AppUtil.logout and then sends the target account's mobile,
 * password and ccid to activity.handler as message 5. The bundle keys must match the ones
 * MultiUserHandler reads in case 5, which passes the values to AddLoginNextTask.
 */
package com.selvinia.gdnx.ui.person;

import android.os.Bundle;
import android.os.Message;

import com.selvinia.gdnx.util.AppUtil;

class LoginMessageRunnable implements Runnable {

    final MultiUser activity;
    final String mobile;
    final String passwd;
    final String ccid;

    LoginMessageRunnable(MultiUser activity, String mobile, String passwd, String ccid) {
        this.activity = activity;
        this.mobile = mobile;
        this.passwd = passwd;
        this.ccid = ccid;
    }

    @Override
    public void run() {
        AppUtil.logout(activity.getApplicationContext());
        Message message = Message.obtain();
        message.what = 5;
        Bundle b = new Bundle();
        b.putString("key_cur_mobile", mobile);
        b.putString("key_cur_passwd", passwd);
        b.putString("ccid", ccid);
        message.setData(b);
        activity.handler.sendMessage(message);
    }
}
