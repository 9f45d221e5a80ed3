/*
 * Gson type token for a String-to-String HashMap, used when serializing logout messages; its
 * argument is unused.
 */
package com.selvinia.gdnx.chat;

import java.util.HashMap;

class LogoutMapType extends com.google.gson.reflect.TypeToken<HashMap<String, String>> {

    LogoutMapType(ChatSocketManager client) {

    }
}
