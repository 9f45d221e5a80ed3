/*
 * Single shared WebSocket chat client built on OkHttp. connect or connectTo opens a socket, and
 * SocketListener stores it in webSocket once the handshake completes, then queues the login JSON.
 * Each incoming text frame passes through MessageHandler to dispatchMessage, which saves the
 * client id from the login reply, answers pings with pongs and forwards all other messages to the
 * listener. toJson turns outgoing messages into JSON. sendRaw sends them on the caller's thread,
 * and sendAsync sends them in order on a single worker thread. sendChat and logout use the
 * clientId saved from the login reply.
 */
package com.selvinia.gdnx.chat;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.selvinia.gdnx.bean.LiveChatRec;
import com.selvinia.gdnx.bean.LiveChatSend;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatSocketManager {

    static final String tag = ChatSocketManager.class.getSimpleName();
    private static final int NO_VALUE = -1;
    /**
     * Message.what value for a received text frame; MessageHandler acts on no other value.
     */
    static final int MSG_RECEIVED = 1000;
    private static ChatSocketManager INSTANCE = null;

    /**
     * A single worker thread, so tasks passed to sendAsync run one at a time in the order they
     * were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Handler's no-argument constructor binds to the Looper of the current thread. The first
     * getInstance() call must therefore run on a thread that has a Looper, such as the main
     * thread, and incoming frames are dispatched on that thread.
     */
    Handler handler = new MessageHandler(this);

    private OkHttpClient httpClient = null;
    /**
     * Assigned in SocketListener.onOpen rather than in connectTo, so it stays null until the
     * handshake completes, and sends made before then return false.
     */
    WebSocket webSocket = null;

    //webSocket的监听方法
    ChatListener listener;
    /**
     * Taken from the login reply in dispatchMessage and sent back in logout and say messages; it
     * is null until that reply arrives.
     */
    private String clientId;

    private ChatSocketManager() {
        // One OkHttp client is reused for every connection this manager opens.
        httpClient = new OkHttpClient.Builder().build();
    }

    public static ChatSocketManager getInstance() {
        // Creates the instance lazily. The second null check inside the lock stops two threads
        // that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (ChatSocketManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChatSocketManager();
                }
            }
        }
        return INSTANCE;
    }

    // ------------------------------ accept message ------------------------------

    public void connect(LiveChatSend sendBean, ChatListener listener) {
        this.listener = listener;
        // sendBean is passed to toJson and sent as the first frame once the socket opens, so it is
        // normally a login message carrying the room and client fields.
        connectTo(ChatConstants.serverUrl, sendBean, listener);
    }

    /**
     * 开始建立webSocket连接
     */
    public void connectTo(String wsUrl, LiveChatSend sendBean, ChatListener listener) {
        this.listener = listener;
        // Any earlier socket is cancelled before a new one is opened. Cancelling drops that socket
        // at once, without a close handshake.
        WebSocket socket = webSocket;
        if (socket != null) {
            socket.cancel();
            webSocket = null;
        }
        Request request = new Request.Builder().url(wsUrl).build();
        Log.i(tag, "Url : " + wsUrl);
        // Returns at once, because OkHttp connects in the background. The new socket is only
        // published when SocketListener.onOpen runs.
        httpClient.newWebSocket(request, new SocketListener(this, sendBean, listener));
    }

    void dispatchMessage(ChatListener listener, LiveChatRec rec) {
        String type = rec.getType();
        // Messages with an empty type, or arriving when there is no listener, are dropped without
        // any callback.
        if (TextUtils.isEmpty(type) || listener == null)
            return;

        // Login reply: saves client_id for later logout and say messages, then reports the reply
        // to both onLogin and onChatReceived.
        if (type.equals(ChatConstants.typeLogin)) {
            clientId = rec.getClient_id();
            listener.onLogin(rec);
            listener.onChatReceived(rec);
        } else if (type.equals(ChatConstants.typePing)) {
            LiveChatSend send = new LiveChatSend();
            send.setType(ChatConstants.typePong);
            sendAsync(toJson(send));
        } else {
            listener.onChatReceived(rec);
        }
    }

    // ------------------------------ send messages ------------------------------

    public String toJson(LiveChatSend send) {
        // Builds a flat String-to-String map for each message type, so only the keys listed for
        // that type appear in the JSON. It returns null for an empty type, which sendRaw then
        // treats as nothing to send.
        String type = send.getType();
        Gson gson = new Gson();
        HashMap<String, String> params;
        if (TextUtils.isEmpty(type))
            return null;

        params = new HashMap<>();
        if (type.equals(ChatConstants.typePong)) {
            params.put("type", send.getType());
            return gson.toJson(params, new PongMapType(this).getType());
        }
        else if (type.equals(ChatConstants.typeLogin)) {
            params.put("type", send.getType());
            params.put("room_id", send.getRoom_id());
            params.put("client_ccid", send.getClient_ccid());
            params.put("client_name", send.getClient_name());
            // Concatenating with an empty string turns client_role into text whatever its type,
            // which keeps every value in the map a String.
            params.put("client_role", "" + send.getClient_role());
            params.put("client_class", send.getClient_class());
            params.put("client_face", send.getClient_face());
            return gson.toJson(params, new LoginMapType(this).getType());
        }
        else if (type.equals(ChatConstants.typeLogout)) {
            params.put("type", send.getType());
            params.put("client_id", send.getClient_id());
            return gson.toJson(params, new LogoutMapType(this).getType());
        }
        else if (type.equals(ChatConstants.typeSay)) {
            params.put("type", send.getType());
            // For say messages the saved client id is sent under the key from_client_id, while
            // logout sends it under client_id.
            params.put("from_client_id", send.getClient_id());
            params.put("content", send.getContent());
            return gson.toJson(params, new SayMapType(this).getType());
        }
        else
            return gson.toJson(send, new LiveChatSendType(this).getType());
    }

    /**
     * 异步发送 SOCKET 数据，模拟队列的先进先出模式，防止消息没有按照顺序发送
     */
    public void sendAsync(String message) {
        // The caller never waits on the socket, and the send result is not reported back. The task
        // does nothing if the message is null or empty or no socket is open.
        executor.execute(new SendTask(this, message));
    }

    public boolean logout() {
        // Returns false without sending anything when no socket is open.
        if (webSocket == null)
            return false;

        LiveChatSend send = new LiveChatSend();
        send.setType(ChatConstants.typeLogout);
        send.setClient_id(clientId);
        // Sent directly on the caller's thread rather than through the sendAsync queue, so it can
        // go out ahead of messages still waiting in that queue.
        boolean success = sendRaw(toJson(send));

        //注销后销毁webSocket
        webSocket.cancel();
        webSocket = null;

        return success;
    }

    /**
     * 发送消息
     */
    public boolean sendChat(String content) {
        // Returns false for empty text or when no socket is open. Unlike sendAsync, it sends on
        // the caller's thread and returns the result.
        if (TextUtils.isEmpty(content) || webSocket == null)
            return false;

        LiveChatSend send = new LiveChatSend();
        send.setType(ChatConstants.typeSay);
        send.setClient_id(clientId);
        send.setContent(content);
        return sendRaw(toJson(send));

    }

    /**
     * 发送 SOCKET 数据
     *
     * @param message The message to send.
     */
    final boolean sendRaw(String message) {
        // Also covers the null that toJson returns for a message without a type.
        if (TextUtils.isEmpty(message))
            return false;

        // Reads the field once into a local, so a logout on another thread that sets it to null
        // cannot cause a NullPointerException between the check and the send.
        WebSocket socket = webSocket;
        if (socket == null)
            return false;

        // OkHttp's send only queues the frame. True means it was queued; false means the socket is
        // closing or closed, or its outgoing buffer is full.
        boolean success = socket.send(message);
        if (success) {
            Log.i(tag, "send msg success : " + message);

        } else {
            Log.i(tag, "send msg failure : " + message);
        }

        return success;
    }

    /**
     * 发送 SocketBytes 数据
     */
    private void sendBytes(final okio.ByteString bytes) {
        final int len = bytes.size();
        // Empty payloads are skipped, and the result of the binary send is ignored.
        if (len > 0) {
            WebSocket socket = webSocket;
            if (socket != null) {
                socket.send(bytes);
            }
        }
    }

    /**
     * Gets current WebSocket object.
     */
    public WebSocket getWebSocket() {
        // Null until onOpen runs, and null again after logout or a reconnect.
        return webSocket;
    }
}
