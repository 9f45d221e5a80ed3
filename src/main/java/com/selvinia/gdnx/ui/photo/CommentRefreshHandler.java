/*
 * WeakRefHandler subclass tied to CommentListMediaActivity that passes every message straight to
 * the base handler and handles no case of its own.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class CommentRefreshHandler extends WeakRefHandler {
    final CommentListMediaActivity activity;

    CommentRefreshHandler(CommentListMediaActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
