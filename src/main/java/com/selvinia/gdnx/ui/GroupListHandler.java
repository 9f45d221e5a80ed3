/*
 * Handles the group-list HTTP reply by saving the returned group ids in shared preferences and
 * sending them as 100011 messages to the activity's baseHandler, which fetches each batch's
 * details. Every callback clears the application's isForeground flag, and only timeout and failure
 * also hide the center progress bar. A null or empty gid list stores and sends nothing.
 */
package com.selvinia.gdnx.ui;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.ContactHolder;
import com.selvinia.gdnx.bean.GroupListBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import org.json.JSONArray;

class GroupListHandler extends QGHttpHandler<GroupListBean> {

    final GroupListTask task;

    GroupListHandler(GroupListTask task, Context context, boolean isdialog) {
        super(context, isdialog);
        this.task = task;
    }

    @Override
    public void onGetDataSuccess(GroupListBean data) {
        XwgcApplication.getInstance().isForeground = false;
        if (data != null) {
            if (data.gid != null && data.gid.size() > 0) {// 群组gid
                // The full id list is stored under group_gids as Gson JSON before any splitting.
                SharePrefrenceUtil.getInstance(task.loader.activity.getApplicationContext()).putString("group_gids", new com.google.gson.Gson().toJson(data.gid));
                // more than 50 ids are sent in pages of 50
                if (data.gid.size() > 50) {
                    // The page count is the ceiling of size/50. For example, 120 ids give 2 plus 1
                    // for the remainder of 20, so pages 1 and 2 carry 50 and page 3 carries 20.
                    // 100 ids give exactly 2 pages of 50.
                    int groupCount = data.gid.size() / 50;
                    int remainder = data.gid.size() % 50;
                    if (remainder > 0) {
                        groupCount++;
                    }
                    for (int i = 0; i < groupCount; i++) {
                        // Page numbers passed to buildMemberIdPage are 1-based and come with the
                        // total page count.
                        String strMGid = ChatMessageUtil.buildMemberIdPage(data.gid, i + 1, groupCount);
                        AppLog.logWarn("====strMGid====" + strMGid);
                        Message msg = new Message();
                        ContactHolder holder = new ContactHolder();
                        // contactNumber holds the page size, which ActivityMessageHandler requires
                        // to be positive before it calls getGroupDetail.
                        if (i != (groupCount - 1)) {
                            holder.contactNumber = 50;
                            holder.strCcids = strMGid;
                        } else {
                            if (remainder > 0) {
                                holder.contactNumber = remainder;
                                holder.strCcids = strMGid;
                            } else {
                                holder.contactNumber = 50;
                                holder.strCcids = strMGid;
                            }
                        }
                        msg.obj = holder;
                        msg.what = 100011;
                        task.loader.activity.baseHandler.sendMessage(msg);
                    }
                } else {
                    // Up to 50 ids, including exactly 50, go in one message holding the whole list
                    // as a JSON array.
                    Message msg = new Message();
                    ContactHolder holder = new ContactHolder();
                    JSONArray jsonArray = new JSONArray(data.gid);
                    holder.contactNumber = data.gid.size();
                    holder.strCcids = jsonArray.toString();
                    msg.obj = holder;
                    msg.what = 100011;
                    task.loader.activity.baseHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onNetWorkTimeOut() {
        task.loader.activity.hideCenterProgressBar();
        XwgcApplication.getInstance().isForeground = false;
    }

    @Override
    public void onNetWorkFailure() {
        task.loader.activity.hideCenterProgressBar();
        XwgcApplication.getInstance().isForeground = false;
    }
}
