package com.selvinia.gdnx.chat;

import com.selvinia.gdnx.bean.LiveChatSend;

class LiveChatSendType extends d.c.a.c.a_2<LiveChatSend> {

    LiveChatSendType(ChatSocketManager client) {

    }
}
