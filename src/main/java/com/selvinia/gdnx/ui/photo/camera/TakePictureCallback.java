/*
 * Handles captured image bytes. It stops the preview and saves the data through the container's
 * lazily created PhotoSaver, capped at 200 KB. It then reports the saved file to the container's
 * photo callback, or reports null if saving throws.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.hardware.Camera;

import com.selvinia.gdnx.util.AppLog;

import java.io.File;

class TakePictureCallback implements Camera.PictureCallback {
	final CameraContainer container;

	TakePictureCallback(CameraContainer container) {
		this.container = container;
	}

	// 拍照完成监听
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		camera.stopPreview();
		// 如果根目录为空,则不保存照片
		if (container.rootPath == null || "".equals(container.rootPath)) {
			// With no root path nothing is saved, and the photo callback is not called at all.
			return;
		}
		if (container.photoSaver == null) {
			// container.new is required because PhotoSaver is an inner class of the container; it
			// is created once and reused for later shots.
			container.photoSaver = container.new PhotoSaver();
		}
		container.photoSaver.setMaxSizeKb(200);
		try {
			File img = container.photoSaver.saveImage(data);
			if (container.photoCallback != null) {
				container.photoCallback.onPhotoSaved(img);
			}
		} catch (Exception e) {
			AppLog.logWarn(e.getMessage());
			if (container.photoCallback != null) {
				container.photoCallback.onPhotoSaved(null);
			}
		}
	}

}
