// Stand-in for the Umeng push SDK (push service, not served): the app's hook for custom push messages.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** A custom (non-notification) message arrived; the app overrides this. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
        Log.i("UmengMessageHandler", "custom message: " + (msg == null ? null : msg.custom));
    }
}
