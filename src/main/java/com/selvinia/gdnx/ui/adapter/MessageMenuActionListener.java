/*
 * Routes the four StateCallback events from a message's menu to the adapter. onReset opens
 * TranferMessageActivity with the message, onStop asks for delete confirmation, onMessage copies
 * the text and shows 已复制 (copied), and onStart enters select mode at this row and refreshes the
 * list.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Intent;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.action.StateCallback;
import com.selvinia.gdnx.ui.chat.TranferMessageActivity;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

class MessageMenuActionListener implements StateCallback {
    final ChatMessageAdapter adapter;
    final MessageInfo message;
    final ChatMessageAdapter.ViewHolder holder;
    final int position;

    MessageMenuActionListener(ChatMessageAdapter adapter, MessageInfo message, ChatMessageAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onReset() {
        // pendingMessage is set before the context check, so it is recorded even when no activity
        // can be started.
        adapter.pendingMessage = message;
        if (adapter.context != null) {
            adapter.context.startActivity(new Intent(adapter.context, TranferMessageActivity.class).putExtra("tranfer_message", message));
        }
    }

    @Override
    public void onStop() {
        adapter.showDeleteConfirm(holder, message);
    }

    @Override
    public void onMessage(String content) {
        ChatMessageUtil.copyToClipboard(content, adapter.context);
        ToastUtil.show(adapter.context, "已复制");
    }

    @Override
    public void onStart() {
        // notifyDataSetChanged follows so the visible rows are rebound after the mode change.
        adapter.enterSelectMode(position, message.getId());
        adapter.notifyDataSetChanged();
    }
}
