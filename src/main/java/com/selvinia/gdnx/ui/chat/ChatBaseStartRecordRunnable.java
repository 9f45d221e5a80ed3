/*
 * Runnable that stops voice recording and starts video recording in the chat activity, but only
 * once the file at the given path can be read.
 */
package com.selvinia.gdnx.ui.chat;

import android.widget.Toast;

import com.selvinia.gdnx.util.audio.AudioDurationUtil;
import com.selvinia.gdnx.util.audio.VoiceRecorder;

class ChatBaseStartRecordRunnable implements Runnable {

	final ChatBaseActivity chatActivity;
	final String path;

	ChatBaseStartRecordRunnable(ChatBaseActivity chatActivity, String path) {
		this.chatActivity = chatActivity;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			if (AudioDurationUtil.checkFileReadable(path)) {
				// 结束录音
				VoiceRecorder.stopRecording();
				chatActivity.startVideoRecord();
			}
		} catch (Exception e) {
			Toast.makeText(chatActivity, "系统已禁止录音，请打开此权限",
					Toast.LENGTH_SHORT).show();
		}
	}

}
