/*
 * Gson type token for a String-to-String HashMap, used when serializing pong replies; its argument
 * is unused.
 */
package com.selvinia.gdnx.chat;

import java.util.HashMap;

class PongMapType extends com.google.gson.reflect.TypeToken<HashMap<String, String>> {

    PongMapType(ChatSocketManager client) {

    }
}
