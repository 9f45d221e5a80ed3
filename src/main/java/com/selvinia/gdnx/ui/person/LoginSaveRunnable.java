/*
 * Finishes a login on whatever thread runs it: fetches push and logic data for the user, saves the
 * login with the uuid, then sends message 2 to the given handler. These are the same steps status
 * 1 takes in LoginResultThread, except that no user fields are filled in here.
 */
package com.selvinia.gdnx.ui.person;

import android.os.Handler;

import com.selvinia.gdnx.bean.sql.Clientuser;

class LoginSaveRunnable implements Runnable {

    final MultiUser multiUser;

    final Clientuser clientUser;

    final String uuid;

    final Handler handler;

    LoginSaveRunnable(MultiUser multiUser, Clientuser clientUser, String uuid,
                      Handler handler) {
        this.multiUser = multiUser;
        this.clientUser = clientUser;
        this.uuid = uuid;
        this.handler = handler;
    }

    @Override
    public void run() {
        multiUser.getPushsAndLogics(clientUser);
        multiUser.saveLoginData(clientUser, uuid);
        handler.sendEmptyMessage(2);
    }

}
