/*
 * Per-second tick of a recording. It shows the elapsed time and, on its first run, switches the
 * activity to stopped and clears starting. It then reposts itself 1000 ms later and sends the
 * current volume level. The count starts at 1 because the first run comes 330 ms after recording
 * begins.
 */
package com.selvinia.gdnx.ui.notice;

import android.os.Message;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.DateUtil;

class RecordTimer implements Runnable {

	final HomeWorkRecord activity;
	int elapsedSeconds;
	
	
	
	RecordTimer(HomeWorkRecord activity) {
		this.activity = activity;
		elapsedSeconds = 1;
	}

	@Override
	public void run() {
		activity.timeView.setText(DateUtil.formatDuration(elapsedSeconds));
		
		// At 120 it sends MSG_STOP and does not repost, so the ticks end.
		if(elapsedSeconds == 120){ // 录音时间限制为120秒
			activity.handler.sendEmptyMessage(HomeWorkRecord.MSG_STOP);
			return;
		}
		
		if(activity.state == HomeWorkRecord.stateIdle){
			activity.state = HomeWorkRecord.stateStopped;
			activity.micView.setImageResource(R.drawable.voice_play_default);
			activity.starting = false;
		}
		AppLog.logWarnTagged(HomeWorkRecord.TAG, elapsedSeconds + " | " + (System.currentTimeMillis() - activity.startTime));
		activity.handler.postDelayed(activity.timerTask, 1000);
		Message.obtain(activity.handler, HomeWorkRecord.MSG_UPDATE_VOLUME , activity.getVolumeLevel(), 0).sendToTarget();
		elapsedSeconds ++;
	}

}
