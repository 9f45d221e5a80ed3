/*
 * Routes messages for the group list screen. Code 1000 redraws the list from the groups
 * MyGroupLoadThread already stored, and code 10001 starts an asynchronous reload. Other codes are
 * ignored.
 */
package com.selvinia.gdnx.ui.contact;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class MyGroupHandler extends WeakRefHandler {
    final MyGroupActvity activity;

    MyGroupHandler(MyGroupActvity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                activity.refreshGroupList();
                break;
            case 10001:
                activity.loadGroupsAsync();
                break;
        }
    }
}
