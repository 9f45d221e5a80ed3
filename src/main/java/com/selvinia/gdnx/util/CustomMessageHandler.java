package com.selvinia.gdnx.util;

import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * Handles Umeng custom push messages by posting a MessageClickRunnable to a Handler bound to the
 * calling thread's looper.
 */
final class CustomMessageHandler extends UmengMessageHandler{

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        new Handler().post(new MessageClickRunnable(this, msg, context));
    }

}
