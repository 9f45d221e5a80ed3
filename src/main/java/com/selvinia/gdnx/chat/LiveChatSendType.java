/*
 * Gson type token for LiveChatSend, used by the fallback branch of toJson; the constructor
 * argument is ignored.
 */
package com.selvinia.gdnx.chat;

import com.selvinia.gdnx.bean.LiveChatSend;

class LiveChatSendType extends com.google.gson.reflect.TypeToken<LiveChatSend> {

    LiveChatSendType(ChatSocketManager client) {

    }
}
