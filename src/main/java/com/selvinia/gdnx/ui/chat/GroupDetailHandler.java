/*
 * Stores the first group of a group-detail reply and notifies the activity. The ccid list is
 * turned into a JSON array string and kept as members. The row is then updated when a group with
 * that gid is already stored, or inserted otherwise, before onGroupLoaded runs.
 */
package com.selvinia.gdnx.ui.chat;

import android.content.Context;

import com.selvinia.gdnx.bean.GroupDetailBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import org.json.JSONArray;

class GroupDetailHandler extends QGHttpHandler<GroupDetailBean> {
    final GroupChatMessageActivty activity;

    GroupDetailHandler(GroupChatMessageActivty activity, Context context, boolean isdialog) {
        super(context, isdialog);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(GroupDetailBean t) {
            // A reply without groups, a network failure or a timeout leaves the activity
            // untouched, so onGroupLoaded then runs only from GroupRefreshRunnable.
            if (t != null && t.group != null && t.group.size() > 0) {
                Mygroup tempGroup = t.group.get(0);
                JSONArray mJson = new JSONArray(tempGroup.getCcid());
                tempGroup.setMembers(mJson.toString());
                Mygroup storedGroup = ChatMessageUtil.findGroupByGid(tempGroup.getGid());
                // updateAll rewrites every stored row whose gid matches, so a repeated detail
                // reply does not add a second row.
                if (storedGroup != null) tempGroup.updateAll("gid=?", tempGroup.getGid());
                else tempGroup.save();
                activity.onGroupLoaded();
            }
    }

    @Override
    public void onNetWorkFailure() {

    }

    @Override
    public void onNetWorkTimeOut() {

    }
}
