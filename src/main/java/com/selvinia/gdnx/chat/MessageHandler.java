/*
 * Parses each received text frame into a LiveChatRec and hands it to
 * ChatSocketManager.dispatchMessage, running on the thread this Handler is bound to. Frames that
 * fail to parse, or that parse to null, go to the listener's onRawMessage instead. Both paths read
 * client.listener at the moment of handling, so they reach the listener passed to the most recent
 * connect call.
 */
package com.selvinia.gdnx.chat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selvinia.gdnx.bean.LiveChatRec;

import com.google.gson.Gson;

class MessageHandler extends Handler {

    MessageHandler(ChatSocketManager client) {
        this.client = client;
    }

    final ChatSocketManager client;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // a text frame received from the socket
        if (msg.what == ChatSocketManager.MSG_RECEIVED) {
            // msg.obj holds the frame text put there by SocketListener.onMessage.
            String txt = (String) msg.obj;
            Log.i(ChatSocketManager.tag, "Receive Msg : " + txt);
            try {
                Gson gson = new Gson();
                // Gson returns null for an empty frame, which then falls through to onRawMessage;
                // malformed JSON throws and reaches the same fallback through the catch.
                LiveChatRec rec = gson.fromJson(txt, new LiveChatRecType(this).getType());
                if (rec != null) {
                    client.dispatchMessage(client.listener, rec);
                    Log.i(ChatSocketManager.tag, "Receive Msg Type : " + rec.getType() + " , Content : " + rec.getContent());
                    // Returning here skips the raw-message fallback once a frame has been
                    // dispatched.
                    return;
                }
            } catch (Exception e) {
                Log.i(ChatSocketManager.tag, "Websocket OnMessage11 Exception:" + e.getMessage());
            }
            ChatListener listener = client.listener;
            if (listener != null) {
                listener.onRawMessage(txt);
            }
            Log.i(ChatSocketManager.tag, "onMessage success txt : " + txt);
        }
    }
}
