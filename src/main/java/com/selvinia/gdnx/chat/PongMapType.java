package com.selvinia.gdnx.chat;

import java.util.HashMap;

class PongMapType extends d.c.a.c.a_2<HashMap<String, String>> {

    PongMapType(ChatSocketManager client) {

    }
}
