/*
 * Handler for the voice activity that ends the recording only when message 1000 arrives; all other
 * codes are ignored.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class VoiceTimeoutHandler extends WeakRefHandler {

    final BannounceVoiceActivity activity;

    VoiceTimeoutHandler(BannounceVoiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            activity.onRecordingFinished();
        }
    }
}
