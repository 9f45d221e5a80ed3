/*
 * Receives OkHttp's callbacks for one chat connection. On open it publishes the socket into
 * ChatSocketManager and queues the login message. Text frames are posted to the manager's Handler,
 * so parsing and dispatch run on that Handler's thread. Close and failure events go straight to
 * the ChatListener captured when the connection was made, and they run on OkHttp's thread.
 */
package com.selvinia.gdnx.chat;

import android.text.TextUtils;
import android.util.Log;

import com.selvinia.gdnx.bean.LiveChatSend;

import okhttp3.Response;
import okhttp3.WebSocket;

class SocketListener extends okhttp3.WebSocketListener {

    SocketListener(ChatSocketManager client, LiveChatSend sendBean, ChatListener listener) {
        this.client = client;
        this.sendBean = sendBean;
        this.listener = listener;
    }

    final ChatSocketManager client;
    final LiveChatSend sendBean;
    final ChatListener listener;

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Set before the login is queued, so the SendTask finds an open socket when it runs.
        client.webSocket = webSocket;

        Log.i(ChatSocketManager.tag, "onOpen success !!");
        //登录
        String loginParams = client.toJson(sendBean);
        // Goes through the send queue so the login is ordered with other async sends. If toJson
        // returned null, the task sends nothing.
        client.sendAsync(loginParams);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        // Posted as a Message because this callback runs on OkHttp's reader thread; MSG_RECEIVED
        // tells MessageHandler to parse it.
        android.os.Message msg = new android.os.Message();
        msg.what = ChatSocketManager.MSG_RECEIVED;
        msg.obj = text;
        client.handler.sendMessage(msg);
    }

    /**
     * Binary frames are received but ignored.
     */
    @Override
    public void onMessage(WebSocket webSocket, okio.ByteString bytes) {
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Only logged: nothing here answers the peer's close.
        Log.i(ChatSocketManager.tag, "onClosing !!");
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // A null reason is passed on as an empty string.
        final String r = TextUtils.isEmpty(reason) ? "" : reason;
        // Uses the listener captured at connect time, not client.listener, so an older connection
        // reports to the listener it was opened with.
        if (listener != null) {
            listener.onClosed(code, r);
        }
        Log.i(ChatSocketManager.tag, "onClosed  !! code :" + code + " reason : " + reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
        Log.i(ChatSocketManager.tag, "onFailure  !!");
        if (listener != null) {
            listener.onFailure(throwable, response);
        }
        // The failure message is logged only when it is non-empty.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage()))
            Log.i(ChatSocketManager.tag, "onFailure  !!" + throwable.getMessage());
    }
}
