/*
 * Runnable posted by ChatBaseHandler after a list refresh. It jumps to the highlighted message
 * when a highlight key id is set, otherwise to the last row.
 */
package com.selvinia.gdnx.ui.chat;

import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 对话页面滚动事件
 * 
 * 
 */
class ChatBaseScrollRunnable implements Runnable {

    final ChatBaseHandler handler;

    ChatBaseScrollRunnable(ChatBaseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!StringUtil.isEmpty(handler.chatActivity.highlightKeyId)) {
            // 定位到指定聊天内容
            handler.chatActivity.messageListView.setSelection(handler.chatActivity.highlightIndex);
            // Clearing the key means later runs scroll to the bottom instead of back to the
            // highlighted row.
            handler.chatActivity.highlightKeyId = "";
        } else {
            // 滚动到底部
            handler.chatActivity.messageListView.setSelection(handler.chatActivity.chatAdapter.getCount() - 1);
        }
    }

}
