/*
 * A Runnable that removes the focus indicator from the layout when it runs.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.view.View;

class FocusHideTask implements Runnable {
	final FocusImageView focusView;

	FocusHideTask(FocusImageView focusView) {
		this.focusView = focusView;
	}

	@Override
	public void run() {
		focusView.setVisibility(View.GONE);
	}
}
