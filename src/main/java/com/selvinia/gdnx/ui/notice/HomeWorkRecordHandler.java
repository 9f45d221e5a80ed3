/*
 * Main-thread handler for a recording screen. Code 9 either starts recording or reports that
 * recording is blocked, and code 10 ends recording.
 */
package com.selvinia.gdnx.ui.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.widget.Toast;

import com.selvinia.gdnx.util.WeakRefHandler;

class HomeWorkRecordHandler extends WeakRefHandler {
	final HomeWorkRecord record;

	HomeWorkRecordHandler(HomeWorkRecord record, Context context) {
		super(context);
		this.record = record;
	}

	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9:
			// RecordPermissionCheckTask sets paused to true when the probe file was readable and
			// to false when the check threw. A false value is treated as microphone access being
			// denied.
			if (this.record.paused) {
				this.record.ensureTimerTask();
				this.record.startRecorder();
			} else {
				// setFinishOnTouchOutside needs API 11, hence the SDK check and the NewApi
				// suppression.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
					this.record.setFinishOnTouchOutside(true);
				// This restores the idle label and clears starting, so a new attempt can begin.
				this.record.timeView.setText("点击录音");
				this.record.starting = false;
				Toast.makeText(this.record, "系统已禁止录音，请打开此权限", Toast.LENGTH_SHORT).show();
			}
			break;
		case 10:
			this.record.finishRecording();
			break;
		}
	}
}
