package com.selvinia.gdnx.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvinia.gdnx.util.chatdb.VoicePlayer;

/**
 * When the screen goes off, voice playback stops and a recording in progress is dropped, as if
 * the finger had left the record button. Screen on and unlock need nothing.
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final ChatBaseActivity activity;

    ScreenStateReceiver(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            VoicePlayer.stopPlaying();
            activity.cancelRecording();
        }
    }
}
