/*
 * Countdown tick: each run decrements the fragment's press count, and once it reaches zero while
 * the press is neither cancelled nor moved out, it hides the zoom tip and starts recording.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.View;

class ControlsHideTask implements Runnable {

	final MicroVideoFragment fragment;

	ControlsHideTask(MicroVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.pressCount--;
		if (!fragment.isPressCancelled && !fragment.isMovedOut
				&& fragment.pressCount <= 0) {// 倒计时为0
			// Clamps a count that has gone negative back to zero, so a later press counts down
			// from a clean state.
			fragment.pressCount = 0;
			if (!fragment.isRecording) {// 还未开始录制
				fragment.zoomTip.setVisibility(View.INVISIBLE);// 隐藏提示
				fragment.startRecording();
			}
		}
	}
}
