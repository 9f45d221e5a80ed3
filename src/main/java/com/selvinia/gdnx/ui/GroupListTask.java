/*
 * Runnable that requests the user's group list with the app uuid. The reply goes to a
 * GroupListHandler, built with isdialog false, that keeps this task so it can reach the activity.
 */
package com.selvinia.gdnx.ui;

import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.util.AppUtil;

class GroupListTask implements Runnable {

    final GroupListLoader loader;

    GroupListTask(GroupListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        GdnxHttpApi
                .getInstance()
                .getGroupList(
                        loader.activity.getApplicationContext(),
                        AppUtil.getUuid(loader.activity.getApplicationContext()),
                        new GroupListHandler(this, loader.activity
                                .getApplicationContext(), false));
    }
}
