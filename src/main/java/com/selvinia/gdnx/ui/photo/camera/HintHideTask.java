package com.selvinia.gdnx.ui.photo.camera;

import android.view.View;

/**
 * Hides the zoom seek bar, like ZoomHideTask, but is reached through the touch zoom listener.
 */
class HintHideTask implements Runnable {
	final CameraContainer.TouchZoomListener autoFocusListener;

	HintHideTask(CameraContainer.TouchZoomListener autoFocusListener) {
		this.autoFocusListener = autoFocusListener;
	}

	@Override
	public void run() {
		autoFocusListener.container.zoomSeekBar.setVisibility(View.GONE);
	}
}
