/*
 * Runs AudioDurationUtil.checkFileReadable on the stored permission string. When the check passes,
 * it stops the voice recorder and shows the voice panel. If the check or those steps throw, the
 * stack trace is printed and a short toast is shown.
 */
package com.selvinia.gdnx.ui.chat;

import android.widget.Toast;

import com.selvinia.gdnx.util.audio.AudioDurationUtil;
import com.selvinia.gdnx.util.audio.VoiceRecorder;

class RecordPermissionRunnable implements Runnable {
    final ChatBaseActivity activity;
    final String permission;

    RecordPermissionRunnable(ChatBaseActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void run() {
        try {
            if (AudioDurationUtil.checkFileReadable(permission)) {
                VoiceRecorder.stopRecording();
                activity.showVoicePanel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "系统已禁止录音，请打开此权限", Toast.LENGTH_SHORT).show();
        }
    }
}
