/*
 * Handles one group-detail HTTP reply. Every callback first hides the activity's center progress
 * bar. On success each returned group is stored, and then GroupSubject observers are told.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;

import com.selvinia.gdnx.bean.GroupDetailBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.GroupSubject;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import org.json.JSONArray;

class GroupDetailHandler extends QGHttpHandler<GroupDetailBean> {

    final GroupDetailTask task;

    GroupDetailHandler(GroupDetailTask task, Context context, boolean isdialog) {
        super(context, isdialog);
        this.task = task;
    }

    @Override
    public void onGetDataSuccess(GroupDetailBean data) {
        task.loader.activity.hideCenterProgressBar();
        if (data != null) {
            // Any exception inside ends the loop silently, skipping the remaining groups and the
            // notification.
            try {
                if (data.group != null && data.group.size() > 0) {// 群组
                    for (Mygroup group : data.group) {
                        // members is rewritten as JSON array text built from the group's ccid
                        // before the group is saved.
                        JSONArray jsonArray = new JSONArray(group.getCcid());
                        group.setMembers(jsonArray.toString());
                        if (group != null) {
                            ChatMessageUtil.saveGroup(group);// 群组入库
                        }
                    }
                    // Called once after all groups are saved, and only when the group list was
                    // non-empty.
                    GroupSubject.getInstance().notifyGroupCleared();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        task.loader.activity.hideCenterProgressBar();
    }

    @Override
    public void onNetWorkFailure() {
        task.loader.activity.hideCenterProgressBar();
    }
}
