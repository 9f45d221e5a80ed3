/*
 * Works like the plain chat loader but also fetches the newest notification by sendtime. It
 * attaches the given chat to code 1000 in a Bundle under "key_chat".
 */
package com.selvinia.gdnx.ui.fragment;

import android.os.Bundle;
import android.os.Message;

import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.NotifBean;

import java.util.ArrayList;

import org.litepal.LitePal;

class ChatNotifLoadThread extends Thread {
    final Chat chat;
    final MessageFragment fragment;

    ChatNotifLoadThread(MessageFragment fragment, Chat chat) {
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override
    public void run() {
        fragment.chats = LitePal.order("stick desc,lastTimeStamp desc").find(Chat.class);
        // limit(1) keeps the query to a single row, so notlist holds at most one notification.
        ArrayList<NotifBean> notlist = (ArrayList<NotifBean>) LitePal.order("sendtime desc").limit(1).find(NotifBean.class);
        // When no notification exists, notifBean keeps its previous value instead of being
        // cleared.
        if (notlist.size() > 0) {
            fragment.notifBean = notlist.get(0);

        }
        fragment.unreadCount = fragment.getUnreadCount();

        Message msg = Message.obtain();
        msg.what = 1000;

        Bundle bundle = new Bundle();
        // The chat is passed as a Serializable extra. The handler's code 1000 branch shown here
        // reads only the fragment fields, not this Bundle.
        bundle.putSerializable("key_chat", chat);
        msg.setData(bundle);

        fragment.handler.sendMessage(msg);
    }
}
