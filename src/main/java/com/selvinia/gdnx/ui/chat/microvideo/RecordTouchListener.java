/*
 * Hold-to-record handler for the record button. Pressing starts the progress bar and recording.
 * Dragging outside swaps the tips and recolours the bar to signal cancel. Releasing stops the bar
 * and delivers the clip only when the count exceeds 3 and the finger is still inside. A short clip
 * released inside is deleted with a toast. Every release then resets the camera.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

/**
 * 录制按钮的触摸事件
 */
class RecordTouchListener implements View.OnTouchListener {

	final RecordVideoNewFragment fragment;

	RecordTouchListener(RecordVideoNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN://按下
			fragment.progressView.startRecording();
			// The normal colour is set on every press, since a previous gesture may have left the
			// move-out colour.
			fragment.progressView.setProgressColor(Color.parseColor("#1AAD19"));
			fragment.tipOneView.setVisibility(View.VISIBLE);
			fragment.tipTwoView.setVisibility(View.GONE);
			fragment.videoRecordView.record(fragment);
			break;
		case MotionEvent.ACTION_MOVE://移动
			if (fragment.isTouchOutside(v, event)) {// 手指已经移出按钮之外
				fragment.tipOneView.setVisibility(View.GONE);
				fragment.tipTwoView.setVisibility(View.VISIBLE);
				fragment.progressView.setProgressColor(Color
						.parseColor("#FF1493"));
			} else {
				fragment.tipOneView.setVisibility(View.VISIBLE);
				fragment.tipTwoView.setVisibility(View.GONE);
				fragment.progressView.setProgressColor(Color
						.parseColor("#1AAD19"));
			}
			break;
		case MotionEvent.ACTION_UP://抬起
			fragment.progressView.stopRecording();
			fragment.tipOneView.setVisibility(View.GONE);
			fragment.tipTwoView.setVisibility(View.GONE);
			// A count of exactly 3 is treated as too short.
			if (fragment.videoRecordView.getTimeCount() > 3) { // 如果大于3秒
				if (!fragment.isTouchOutside(v, event)) {// 手指未移出按钮之外
					fragment.onRecrodFinish();
				}
			} else {// 如果录制时间<=3s
				// A short clip released outside the button gets neither the toast nor the
				// deletion.
				if (!fragment.isTouchOutside(v, event)) {
					Toast.makeText(fragment.getContext(), "视频时长太短",
							Toast.LENGTH_SHORT).show();
					if (fragment.videoRecordView.getVecordFile() != null) {
						fragment.videoRecordView.getVecordFile().delete();
					}
				}
			}
			// Runs after every release, whatever the outcome, so the camera is reopened for the
			// next attempt.
			fragment.resetRecord();
			break;
		default:
			break;
		}
		// Consuming every event keeps the MOVE and UP events coming to this listener after DOWN.
		return true;
	}
}
