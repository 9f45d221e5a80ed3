/*
 * Shows EmojiBaseActivity's emoji panel, first giving it the soft keyboard's height when
 * ToastUtil.getSoftInputHeight reports a positive value; zero or less keeps the panel's current
 * height.
 */
package com.selvinia.gdnx.ui;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class SoftInputHeightRunnable implements Runnable {

    final EmojiBaseActivity activity;

    SoftInputHeightRunnable( final EmojiBaseActivity base ) {
        activity = base;
    }

    @Override
    public void run() {
        int height = ToastUtil.getSoftInputHeight(activity);
        if (height > 0) {
            activity.emojiPanel.getLayoutParams().height = height;
        }
        activity.emojiPanel.setVisibility(View.VISIBLE);
    }
}
