/*
 * Gson type token for LiveChatRec, used when MessageHandler parses a frame; the constructor
 * argument is ignored.
 */
package com.selvinia.gdnx.chat;

import com.selvinia.gdnx.bean.LiveChatRec;

class LiveChatRecType extends com.google.gson.reflect.TypeToken<LiveChatRec> {

    LiveChatRecType(MessageHandler handler) {

    }
}
