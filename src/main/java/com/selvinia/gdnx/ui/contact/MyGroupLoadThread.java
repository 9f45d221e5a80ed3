/*
 * Loads groups off the UI thread, either all groups or those from getType1390Groups when adding
 * members, and stores them on the activity. It then posts message 1000 to redraw; a null or empty
 * result posts nothing.
 */
package com.selvinia.gdnx.ui.contact;

import com.selvinia.gdnx.util.AppUtil;

class MyGroupLoadThread extends Thread {
    final MyGroupActvity activity;

    MyGroupLoadThread(MyGroupActvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isAddMember) {
            activity.groups = AppUtil.getAllGroups();
        } else {
            activity.groups = AppUtil.getType1390Groups();
        }
        if (activity.groups != null && activity.groups.size() > 0) {
            activity.handler.sendEmptyMessage(1000);
        }
    }
}
