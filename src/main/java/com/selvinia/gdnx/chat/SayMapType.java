/*
 * Gson type token for a String-to-String HashMap, used when serializing say messages; its argument
 * is unused.
 */
package com.selvinia.gdnx.chat;

import java.util.HashMap;

class SayMapType extends com.google.gson.reflect.TypeToken<HashMap<String, String>> {

    SayMapType(ChatSocketManager client) {

    }
}
