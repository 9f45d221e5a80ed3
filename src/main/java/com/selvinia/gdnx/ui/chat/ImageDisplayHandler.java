package com.selvinia.gdnx.ui.chat;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

/**
 * Message 10000, sent by DelayedLoadTask, builds the album pages through reloadListData.
 */
class ImageDisplayHandler extends WeakRefHandler {
    final ImageDisplayActivity activity;

    ImageDisplayHandler(ImageDisplayActivity imageDisplayActivity, Context context) {
        super(context);
        this.activity = imageDisplayActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 10000) {
            this.activity.reloadListData();
        }
    }
}
