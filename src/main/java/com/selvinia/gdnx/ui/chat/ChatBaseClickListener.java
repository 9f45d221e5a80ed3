/*
 * Click listener for the chat screen that holds the ChatBaseActivity passed to its constructor.
 */
package com.selvinia.gdnx.ui.chat;

import android.view.View;

/**
 * 对话页面点击事件
 * 
 * 
 */
class ChatBaseClickListener implements View.OnClickListener {

    final ChatBaseActivity chatActivity;

    ChatBaseClickListener(ChatBaseActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View v) {
    }

}
