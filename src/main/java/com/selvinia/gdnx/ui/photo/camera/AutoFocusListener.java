/*
 * Takes the camera's autofocus result and has the container's focus indicator show either the
 * success state or the failure state.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
	final CameraContainer container;

	AutoFocusListener(CameraContainer container) {
		this.container = container;
	}

	// 自动对焦完成监听
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// 显示聚焦结果
		if (success)
			container.focusImageView.showSucceeded();
		else
			container.focusImageView.showFailed();
	}
}
