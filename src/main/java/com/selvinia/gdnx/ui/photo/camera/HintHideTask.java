/*
 * A Runnable that hides the container's zoom seek bar, which it reaches through the touch-zoom
 * listener it was built with.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.view.View;

class HintHideTask implements Runnable {
	final CameraContainer.TouchZoomListener touchZoomListener;

	HintHideTask(CameraContainer.TouchZoomListener touchZoomListener) {
		this.touchZoomListener = touchZoomListener;
	}

	@Override
	public void run() {
		touchZoomListener.container.zoomSeekBar.setVisibility(View.GONE);
	}
}
