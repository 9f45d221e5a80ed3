/*
 * Probe run to test whether recording works. If the file at path is readable, recording stops and
 * paused becomes true. If the check throws, paused becomes false. Both cases send message 9 so the
 * screen's handler starts or refuses recording based on paused. When the check returns false
 * without throwing, no message is sent.
 */
package com.selvinia.gdnx.ui.notice;

import com.selvinia.gdnx.util.audio.AudioDurationUtil;
import com.selvinia.gdnx.util.audio.VoiceRecorder;

class RecordPermissionCheckTask implements Runnable {

	final HomeWorkRecord record;
	final String path;

	RecordPermissionCheckTask(HomeWorkRecord record, String path) {
		this.record = record;
		this.path = path;
	}

	public void run() {
		try {
			if (AudioDurationUtil.checkFileReadable(path)) {
				VoiceRecorder.stopRecording();
				record.paused = true;
				record.handler.sendEmptyMessage(9);
			}
		} catch (Exception e) {
			record.paused = false;
			record.handler.sendEmptyMessage(9);
			e.printStackTrace();
		}
	}
}
