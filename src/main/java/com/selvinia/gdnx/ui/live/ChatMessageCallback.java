/*
 * Receives chat socket events for the live chat fragment and turns each incoming chat record into
 * a handler message. onChatReceived hands the record to the fragment's handler, which passes it on
 * to appendChatMessage, and also pushes it to LiveChatNotifier. onLogin only logs the client id.
 * Closed, failure and raw-message events are ignored.
 */
package com.selvinia.gdnx.ui.live;

import android.os.Message;
import android.util.Log;

import com.selvinia.gdnx.bean.LiveChatRec;
import com.selvinia.gdnx.chat.ChatListener;
import com.selvinia.gdnx.chat.ChatSocketManager;
import com.selvinia.gdnx.ui.observer.LiveChatNotifier;
import com.selvinia.gdnx.util.string.StringUtil;

class ChatMessageCallback implements ChatListener {
    /**
     * The fragment whose handler receives every chat message built here.
     */
    final LivtChatFramgnet chatFragment;

    ChatMessageCallback(LivtChatFramgnet chatFragment) {
        super();
        this.chatFragment = chatFragment;
    }

    @Override
    public void onChatReceived(LiveChatRec recBean) {
        // login and logout notices are dropped. Every other message goes to the fragment as
        // MSG_CHAT_MESSAGE and to LiveChatNotifier.
        if(recBean != null) {
            if(!StringUtil.isEmpty(recBean.getType()) && (recBean.getType().equals("login") || recBean.getType().equals("logout"))) {
                return;
            }

            else {
                Message msg = new Message();
                msg.what = LivtChatFramgnet.MSG_CHAT_MESSAGE;
                msg.obj = recBean;
                // The record is queued on the fragment's handler rather than applied to the
                // fragment directly from this socket callback.
                this.chatFragment.handler.sendMessage(msg);
                // The notifier gets the same recBean reference that was just placed in msg.obj.
                LiveChatNotifier.getInstance().pushLiveChat(recBean);
            }
        }
    }

    @Override
    public void onClosed(int code, String reason) {

    }

    @Override
    public void onFailure(Throwable t, okhttp3.Response response) {
    }

    @Override
    public void onLogin(LiveChatRec recBean) {
        Log.i(ChatSocketManager.class.getSimpleName(), "Login Success Client_Id : " + recBean.getClient_id());
    }

    @Override
    public void onRawMessage(String message) {

    }
}
