/*
 * Runnable that makes the chat activity's emotion panel visible, sizing it to the soft keyboard
 * height first when that height is known.
 */
package com.selvinia.gdnx.ui.chat;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class ChatBaseShowInputRunnable implements Runnable {

    final ChatBaseActivity chatActivity;

    ChatBaseShowInputRunnable(ChatBaseActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        int softInput = ToastUtil.getSoftInputHeight(chatActivity);
        // A height of zero or less leaves the panel's current height unchanged.
        if (softInput > 0) {
            // 使用软键盘高度作为该区域高度
            chatActivity.emotionLayout.getLayoutParams().height = softInput;
        }
        chatActivity.emotionLayout.setVisibility(View.VISIBLE);
    }

}
