/*
 * Loads all chats on a background thread, pinned ones (stick) first and then the newest by
 * lastTimeStamp. It computes the unread count and posts code 1000 for the fragment's handler to
 * render.
 */
package com.selvinia.gdnx.ui.fragment;

import com.selvinia.gdnx.bean.sql.Chat;

import org.litepal.LitePal;

class ChatLoadThread extends Thread {

    final MessageFragment fragment;

    ChatLoadThread(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.chats = LitePal.order("stick desc,lastTimeStamp desc").find(Chat.class);
        fragment.unreadCount = fragment.getUnreadCount();
        fragment.handler.sendEmptyMessage(1000);
    }
}
