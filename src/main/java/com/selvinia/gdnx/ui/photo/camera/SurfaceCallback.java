/*
 * Ties the camera's lifetime to the preview surface. On creation it opens the camera if needed,
 * applies parameters and starts the preview. On change it refreshes the orientation, and on
 * destruction it stops and releases the camera.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
	final CameraView cameraView;

	SurfaceCallback(CameraView cameraView) {
		this.cameraView = cameraView;
	}

	// surface被创建
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// 打开相机
			if (cameraView.camera == null)
				cameraView.openCamera();
			// openCamera may still leave camera null, so a null camera and any exception during
			// setup both end in the error display.
			if (cameraView.camera != null) {
				// 运用参数
				cameraView. applyParameters();
				// 设置预览
				cameraView.camera
						.setPreviewDisplay(cameraView.getHolder());
				// 开始预览
				cameraView.camera.startPreview();
			} else {
				cameraView.showCameraError();
			}
		} catch (Exception e) {
			cameraView.showCameraError();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// 屏幕旋转
		cameraView. updateOrientation();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 释放相机
		if (cameraView.camera != null) {
			cameraView. camera.setPreviewCallback(null);
			// 停止预览
			cameraView.camera.stopPreview();
			// 释放相机
			cameraView.camera.release();
			// Clearing the field lets the next surfaceCreated open a new camera instead of
			// touching the released one.
			cameraView.camera = null;
		}
	}
}
