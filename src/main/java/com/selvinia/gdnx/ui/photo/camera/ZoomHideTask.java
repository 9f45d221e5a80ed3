/*
 * A Runnable that hides the container's zoom seek bar, which it reaches through the seek-bar
 * listener it was built with.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.view.View;

class ZoomHideTask implements Runnable {
	final ZoomSeekListener zoomListener;

	ZoomHideTask(ZoomSeekListener zoomSeekListener) {
		zoomListener = zoomSeekListener;
	}

	@Override
	public void run() {
		zoomListener.container.zoomSeekBar.setVisibility(View.GONE);
	}
}
