/*
 * Logs out without a server call. AppUtil.logout runs on a background thread; then, on the main
 * thread, the popup closes, the login screen opens, Set finishes and a "com.selvinia.finish.main"
 * broadcast is sent.
 */
package com.selvinia.gdnx.ui.person;

import android.content.Intent;
import android.os.AsyncTask;

import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class LogoutTask extends AsyncTask<Void, Void, Void> {

    final Set activity;

    LogoutTask(Set activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        AppUtil.logout(activity.getApplicationContext());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        PopupHelper.getInstance().dismissPopup();
        AppUtil.openLogin(activity.getApplicationContext());
        activity.finish();
        activity.sendBroadcast(new Intent("com.selvinia.finish.main"));
    }

}
