package com.selvinia.gdnx.chat;

import java.util.HashMap;

class SayMapType extends d.c.a.c.a_2<HashMap<String, String>> {

    SayMapType(ChatSocketManager client) {

    }
}
