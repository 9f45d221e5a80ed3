/*
 * A WeakRefHandler that takes chat messages queued by ChatMessageCallback and passes each record
 * to LivtChatFramgnet.appendChatMessage, one record per message.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.bean.LiveChatRec;
import com.selvinia.gdnx.util.WeakRefHandler;

class ChatMessageHandler extends WeakRefHandler {
    final LivtChatFramgnet activity;

    ChatMessageHandler(LivtChatFramgnet activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only MSG_CHAT_MESSAGE is handled. msg.obj must be a LiveChatRec, as ChatMessageCallback
        // sends.
        if(msg.what != LivtChatFramgnet.MSG_CHAT_MESSAGE) return;
        LiveChatRec recBean = (LiveChatRec)msg.obj;
        // Messages posted with sendMessage are handled in queue order, so records are appended in
        // the order the callback sent them.
        this.activity.appendChatMessage(recBean);
    }
}
