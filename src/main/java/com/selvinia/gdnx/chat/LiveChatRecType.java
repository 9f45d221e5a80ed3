package com.selvinia.gdnx.chat;

import com.selvinia.gdnx.bean.LiveChatRec;

class LiveChatRecType extends d.c.a.c.a_2<LiveChatRec> {

    LiveChatRecType(MessageHandler handler) {

    }
}
