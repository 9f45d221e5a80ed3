/*
 * String constants for a chat connection: WebSocket address parts and message type names.
 */
package com.selvinia.gdnx.chat;

public class ChatConstants {

    public static final String schemeWs = "ws";
    public static final String schemeWss = "wss";
    public static final String host = "messaging.example";
    public static final String port = "7272";
    public static final String serverUrl = schemeWs + "://" + host + ":" + port;
    public static final String typePing = "ping";

    public static final String typePong = "pong";
    public static final String typeLogin = "login";
    public static final String typeSay = "say";
    public static final String typeLogout = "logout";
}
