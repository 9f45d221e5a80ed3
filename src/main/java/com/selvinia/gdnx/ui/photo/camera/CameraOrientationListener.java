/*
 * Snaps the sensor orientation to the nearest right angle and stores it in the camera view. It
 * calls the view's orientation update only when the snapped value differs from the stored one.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.OrientationEventListener;

// 屏幕方向改变监听器
@SuppressLint("NewApi")
class CameraOrientationListener extends OrientationEventListener {
	final CameraView cameraView;

	CameraOrientationListener(CameraView cameraView, Context context) {
		super(context);
		this.cameraView = cameraView;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// Each band is centred on its angle, so 50 becomes 90, 200 becomes 180 and 320 becomes 0.
		// Negative values, such as the listener's unknown-orientation value, fall through to 0.
		if (orientation >= 0 && orientation <= 45 || orientation > 315) {
			orientation = 0;
		} else if (orientation > 45 && orientation <= 135) {
			orientation = 90;
		} else if (orientation > 135 && orientation <= 225) {
			orientation = 180;
		} else if (orientation > 225 && orientation <= 315) {
			orientation = 270;
		} else {
			orientation = 0;
		}
		if (orientation == cameraView.orientation)
			return;
		cameraView.orientation = orientation;
		cameraView.updateOrientation();
	}
}
