/*
 * Applies each seek bar progress value as the camera zoom. It keeps the seek bar visible until two
 * seconds pass with no further change.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.os.SystemClock;
import android.widget.SeekBar;

// 缩放变化监听
class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
	final CameraContainer container;

	ZoomSeekListener(CameraContainer container) {
		this.container = container;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		container.cameraView.setZoom(progress);
		// Hide tasks are posted with the seek bar as their token, so removing them first restarts
		// the two-second timer instead of stacking hide tasks.
		container.handler.removeCallbacksAndMessages(container.zoomSeekBar);
		container.handler.postAtTime(new ZoomHideTask(this), container.zoomSeekBar, SystemClock.uptimeMillis() + 2000);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
