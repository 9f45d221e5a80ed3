/*
 * Runnable that, when run, calls getHttpLoginData on the activity held by its
 * ActivityMessageHandler.
 */
package com.selvinia.gdnx.ui;

class LoginRunnable implements Runnable {
    final ActivityMessageHandler owner;

    LoginRunnable(ActivityMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.getHttpLoginData();
    }
}
