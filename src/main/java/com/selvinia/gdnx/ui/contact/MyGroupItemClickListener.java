/*
 * Decides what tapping a group does. A pending forwarded message always takes precedence and shows
 * a confirm popup. Type "2" groups and groups failing isValidGroupType open the chat directly.
 * Valid groups follow gotoChatMode: 1 opens the chat, 2 sends content to the group, and any other
 * mode selects contacts only when hasSource is set.
 */
package com.selvinia.gdnx.ui.contact;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.AppUtil;

class MyGroupItemClickListener implements AdapterView.OnItemClickListener {
    final MyGroupActvity activity;

    MyGroupItemClickListener(MyGroupActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Mygroup group = (Mygroup) parent.getAdapter().getItem(position);
        if (group != null) {
            if (activity.transferMessage != null) {
                activity.showChatPopup(group.getGid(), group.getName(), 2);
            } else if (group.getType().equals("2")) {
                activity.openGroupChat(group);
            } else if (AppUtil.isValidGroupType(group)) {
                if (activity.gotoChatMode == 1) {
                    activity.openGroupChat(group);
                } else if (activity.gotoChatMode == 2) {
                    activity.sendContentToGroup(group);
                } else if (activity.hasSource) {
                    activity.selectContactsForGroup(group);
                }
            } else {
                activity.openGroupChat(group);
            }
        }
    }
}
