/*
 * Handles the confirm dialog for deleting one chat message. On confirm it deletes the message from
 * storage through ChatMessageUtil, which takes a list, then removes it from the owning
 * ChatMessageAdapter's messages and redraws. Text input and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.action.DialogTextCallback;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import java.util.ArrayList;
import java.util.List;

class MessageDeleteCallback implements DialogTextCallback {

    final ChatMessageAdapter owner;
    final MessageInfo message;

    MessageDeleteCallback(ChatMessageAdapter owner, MessageInfo message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onDialogText(String inputtxt) {
    }

    @Override
    public void onDialogConfirm() {
        List<MessageInfo> listData = new ArrayList<>();
        listData.add(message);
        ChatMessageUtil.deleteMessages(listData);
        owner.messages.remove(message);
        owner.notifyDataSetChanged();
    }

    @Override
    public void onDismissDialog() {
    }

}
