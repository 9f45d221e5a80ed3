package com.selvinia.gdnx.chat;

import java.util.HashMap;

class LoginMapType extends d.c.a.c.a_2<HashMap<String, String>> {

    LoginMapType(ChatSocketManager client) {

    }
}
