package com.selvinia.gdnx.util;

/**
 * The name some screens and the push service use for the chat database helper: every call is
 * util.chatdb.ChatMessageUtil's, reachable also as ChatDataHelper.ChatMessageUtil.
 */
public class ChatDataHelper extends com.selvinia.gdnx.util.chatdb.ChatMessageUtil {

    public static class ChatMessageUtil extends com.selvinia.gdnx.util.chatdb.ChatMessageUtil {
    }
}
