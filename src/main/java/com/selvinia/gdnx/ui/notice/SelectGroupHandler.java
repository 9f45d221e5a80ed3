/*
 * Routes messages for the group selection screen by msg.what. Code 10012 fetches group data
 * through getGroupData, codes 10000 and 100001 both redraw the selectable groups, and any other
 * code is ignored.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class SelectGroupHandler extends WeakRefHandler {

    final SelectGroupNoticeActivity activity;

    SelectGroupHandler(SelectGroupNoticeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10012:
                activity.getGroupData();
                break;
            case 10000:
                activity.showSelectableGroups();
                break;
            case 100001:
                activity.showSelectableGroups();
                break;
            default:
                break;
        }
    }
}
