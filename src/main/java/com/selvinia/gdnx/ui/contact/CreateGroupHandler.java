/*
 * Handles the server reply to a create-group request from ChatSelectContactActivity. A failure, a
 * timeout or a status other than 1 re-enables the next button so the user can retry. A status of 1
 * saves the returned group locally as an owned type "3" group with the given members and finds or
 * creates its chat session. It then either asks the user to confirm forwarding a message, or opens
 * the group chat in a fresh task and finishes the selection screen.
 */
package com.selvinia.gdnx.ui.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.chat.GroupChatMessageActivty;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.ChatDataHelper;

class CreateGroupHandler extends QGHttpHandler<Mygroup> {
    final ChatSelectContactActivity activity;
    final Context context;
    final String members;
    final MessageInfo transferMessage;

    CreateGroupHandler(ChatSelectContactActivity activity, Context ctx, boolean canCancel, Context context,
            String members, MessageInfo transferMessage) {
        super(ctx, canCancel);
        this.activity = activity;
        this.context = context;
        this.members = members;
        this.transferMessage = transferMessage;
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(context, "网络连接失败，请检查您的网络设置");
        activity.nextButton.setEnabled(true);
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.nextButton.setEnabled(true);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onGetDataSuccess(Mygroup data) {
        if (data != null) {
            if (data.status != 1) {
                activity.nextButton.setEnabled(true);
                ToastUtil.show(context, "创建群失败");
                return;
            }
            data.setName(data.gname);
            data.setMembers(members);
            data.setIsowner(1);
            data.setType("3");
            data.save();
            // Chat type 2 is the group kind; looking the chat up first avoids creating a second
            // session for the same gid.
            Chat chat = ChatDataHelper.findChat(data.getGid(), 2);
            if (chat == null) {
                chat = ChatDataHelper.getOrCreateChat(data.gname, data.getGid(), 2);
            }
            if (chat != null) {
                // When a message is being forwarded, the user confirms through a popup instead of
                // going straight into the chat.
                if (transferMessage != null) {
                    activity.showConfirmPopup(data.getGid(),
                            data.getName(), 2);
                } else {
                    // NEW_TASK together with CLEAR_TASK replaces the existing task, so Back from
                    // the chat does not return to contact selection.
                    context.startActivity(new Intent(context,
                            GroupChatMessageActivty.class)
                            .putExtra("sid", chat.getId())
                            .putExtra("from", activity.fromSource)
                            .putExtra("tranfer_message", transferMessage)
                            .putExtra("targetId", data.getGid())
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    activity.finish();
                }
            }
        }
    }
}
