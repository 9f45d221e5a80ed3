/*
 * Applies a pushed group change on the handler's thread. When the change's gid matches the shown
 * group, it replaces currentGroup and redraws the title.
 */
package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.string.StringUtil;

class GroupInfoUpdateRunnable implements Runnable {
    final GroupChatMessageActivty activity;
    final Mygroup group;

    GroupInfoUpdateRunnable(GroupChatMessageActivty activity, Mygroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void run() {
        // Any exception is swallowed, so a failed update just leaves the old group and title.
        try {
            if (group != null && !StringUtil.isEmpty(group.getGid())) {
                if (activity.currentGroup != null && group.getGid().equals(activity.currentGroup.getGid())) {
                    activity.currentGroup = group;
                    activity.refreshTitle();
                }
            }
        } catch (Exception e) {
        }
    }
}
