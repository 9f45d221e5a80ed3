/*
 * Sends handler message codes to SmsGroupDiy calls: 100001 runs loadGroups, 10000 runs
 * refreshGroupList and 10012 runs getGroupData. Any other code is ignored.
 */
package com.selvinia.gdnx.ui.notice.sms;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class SmsGroupDiyHandler extends WeakRefHandler {
    final SmsGroupDiy owner;

    SmsGroupDiyHandler(SmsGroupDiy owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100001:
                owner.loadGroups();
                break;
            case 10000:
                owner.refreshGroupList();
                break;
            case 10012:
                owner.getGroupData();
                break;
        }
    }
}
