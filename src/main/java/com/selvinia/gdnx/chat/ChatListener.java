package com.selvinia.gdnx.chat;

import com.selvinia.gdnx.bean.LiveChatRec;

import f.W;

public interface ChatListener {

    void onChatReceived(LiveChatRec information);

    void onRawMessage(String msg);

    void onClosed(int code, String reason);

    void onFailure(Throwable t, W response);

    // 用户登录事件，返回自己的用户信息
    void onLogin(LiveChatRec information);
}
