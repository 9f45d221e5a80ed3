/*
 * Runnable that sets the chat content area's layout weight to 1. Its layout params must be
 * LinearLayout.LayoutParams, or the cast throws.
 */
package com.selvinia.gdnx.ui.chat;

import android.widget.LinearLayout;

/**
 * 改变内容区域高度
 * 
 * 
 */
class ChatBaseLayoutWeightRunnable implements Runnable {

    final ChatBaseActivity chatActivity;

    ChatBaseLayoutWeightRunnable(ChatBaseActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        ((LinearLayout.LayoutParams) chatActivity.contentLayout
                .getLayoutParams()).weight = 1.0f;
    }

}
