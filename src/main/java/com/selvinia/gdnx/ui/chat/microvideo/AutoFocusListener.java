/*
 * Autofocus callback that, whenever the camera reports a successful focus, clears any one-shot
 * preview callback registered on that camera.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {

	final MicroVideoFragment fragment;

	AutoFocusListener(MicroVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			camera.setOneShotPreviewCallback(null);
		}
	}
}
