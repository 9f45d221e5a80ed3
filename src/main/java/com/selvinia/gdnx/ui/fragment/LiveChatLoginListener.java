/*
 * Receives the live-chat connection callbacks for the login button. Only onLogin acts, logging the
 * assigned client id. Received chats, raw messages, failures and closes are all ignored.
 */
package com.selvinia.gdnx.ui.fragment;

import android.util.Log;

import com.selvinia.gdnx.bean.LiveChatRec;
import com.selvinia.gdnx.chat.ChatListener;
import com.selvinia.gdnx.chat.ChatSocketManager;

class LiveChatLoginListener implements ChatListener {


    final LiveChatLoginClickListener loginClickListener;

    LiveChatLoginListener(LiveChatLoginClickListener owner) {
        this.loginClickListener = owner;
    }

    @Override
    public void onLogin(LiveChatRec recBean) {
        // The log tag is taken from ChatSocketManager's class name, so these lines sit with the
        // socket manager's log output.
        Log.i(ChatSocketManager.class.getSimpleName(), "Login Success Client_Id : " + recBean.getClient_id());
    }

    @Override
    public void onChatReceived(LiveChatRec recBean) {
    }

    @Override
    public void onRawMessage(String message) {
    }

    /**
     * A failed connection is dropped without a log, so a login that never succeeds shows only the
     * missing "Login Success" line.
     */
    @Override
    public void onFailure(Throwable t, okhttp3.Response response) {
    }

    @Override
    public void onClosed(int code, String reason) {
    }


}
