/*
 * Gson type token for a String-to-String HashMap, used when serializing login messages; its
 * argument is unused.
 */
package com.selvinia.gdnx.chat;

import java.util.HashMap;

class LoginMapType extends com.google.gson.reflect.TypeToken<HashMap<String, String>> {

    LoginMapType(ChatSocketManager client) {

    }
}
