/*
 * Callbacks for chat socket events. ChatSocketManager calls onLogin and then onChatReceived for a
 * login reply, MessageHandler calls onRawMessage for frames it cannot parse, and SocketListener
 * reports close and failure.
 */
package com.selvinia.gdnx.chat;

import com.selvinia.gdnx.bean.LiveChatRec;

import okhttp3.Response;

public interface ChatListener {

    void onChatReceived(LiveChatRec information);

    void onRawMessage(String msg);

    void onClosed(int code, String reason);

    void onFailure(Throwable t, Response response);

    // 用户登录事件，返回自己的用户信息
    void onLogin(LiveChatRec information);
}
