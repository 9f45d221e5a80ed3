/*
 * Turns a login response into MultiUser handler messages on a separate thread. Status 1 completes
 * the login by filling in client id, mobile and os type, fetching push and logic data and saving
 * the login, then sends 2. Statuses 2, 3 and 4 send 100002 to 100004, and -1 or any other status
 * sends 100001.
 */
package com.selvinia.gdnx.ui.person;

import com.selvinia.gdnx.bean.sql.Clientuser;

class LoginResultThread extends Thread {

    final LoginHandler loginHandler;

    final Clientuser clientUser;

    LoginResultThread(LoginHandler loginHandler, Clientuser clientUser) {
        this.loginHandler = loginHandler;
        this.clientUser = clientUser;
    }

    @Override
    public void run() {
        if (this.clientUser != null) {
            switch (this.clientUser.getStatus()) {
                case -1:
                    loginHandler.multiUser.handler.sendEmptyMessage(100001);
                    break;

                case 1:
                    // 登录成功
                    this.clientUser.setClientid(loginHandler.clientId);
                    this.clientUser.setMobile(loginHandler.mobile);
                    this.clientUser.setOstype("2");
                    loginHandler.multiUser.getPushsAndLogics(clientUser);
                    loginHandler.multiUser.saveLoginData(clientUser, loginHandler.uuid);
                    loginHandler.multiUser.handler.sendEmptyMessage(2);

                    break;

                case 2:
                    loginHandler.multiUser.handler.sendEmptyMessage(100002);
                    break;

                case 3:
                    loginHandler.multiUser.handler.sendEmptyMessage(100003);
                    break;
                case 4:
                    loginHandler.multiUser.handler.sendEmptyMessage(100004);
                    break;
                default:

                    loginHandler.multiUser.handler.sendEmptyMessage(100001);
                    break;
            }
        } else {
            // With no user no message is sent, and the list is only re-enabled, through the
            // handler rather than from this thread.
            loginHandler.multiUser.handler.post(new Runnable() {
                @Override
                public void run() {
                    loginHandler.multiUser.userList.setEnabled(true);
                }
            });
        }

    }

}
