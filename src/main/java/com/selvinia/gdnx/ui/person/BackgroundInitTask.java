/*
 * Runs AppUtil.logout with the MultiUser activity's application context on a background thread;
 * nothing happens when the task finishes.
 */
package com.selvinia.gdnx.ui.person;

import android.os.AsyncTask;

import com.selvinia.gdnx.util.AppUtil;

class BackgroundInitTask extends AsyncTask<Void, Void, Void> {

    final MultiUser multiUser;

    BackgroundInitTask(MultiUser multiUser) {
        this.multiUser = multiUser;
    }

    @Override
    protected Void doInBackground(Void... params) {
        AppUtil.logout(multiUser.getApplicationContext());
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {

    }

}
