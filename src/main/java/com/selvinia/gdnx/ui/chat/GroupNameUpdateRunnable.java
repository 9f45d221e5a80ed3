/*
 * Redraws the title when the given group's gid matches the shown group. It does not replace
 * currentGroup, so the title comes from the activity's copy, not from the passed group.
 */
package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.util.string.StringUtil;

class GroupNameUpdateRunnable implements Runnable {
    final GroupChatMessageActivty activity;
    final Mygroup group;

    GroupNameUpdateRunnable(GroupChatMessageActivty activity, Mygroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void run() {
        if (group != null && !StringUtil.isEmpty(group.getGid())) {
            if (activity.currentGroup != null && group.getGid().equals(activity.currentGroup.getGid())) {
                activity.refreshTitle();
            }
        }
    }
}
