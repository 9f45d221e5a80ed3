package com.selvinia.gdnx.ui.photo.camera;

import android.view.View;

/**
 * Hides the focus indicator view when run.
 */
class FocusHideTaskB implements Runnable {
	final FocusImageView focusView;

	FocusHideTaskB(FocusImageView focusView) {
		this.focusView = focusView;
	}

	@Override
	public void run() {
		focusView.setVisibility(View.GONE);
	}
}
