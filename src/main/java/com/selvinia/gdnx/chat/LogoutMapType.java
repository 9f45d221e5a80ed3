package com.selvinia.gdnx.chat;

import java.util.HashMap;

class LogoutMapType extends d.c.a.c.a_2<HashMap<String, String>> {

    LogoutMapType(ChatSocketManager client) {

    }
}
