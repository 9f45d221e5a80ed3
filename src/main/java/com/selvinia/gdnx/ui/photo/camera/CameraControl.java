/*
 * Declares the camera operations a container can drive: cancelling focus, capturing with a raw
 * callback plus a photo callback, reading and setting the flash mode, and integer zoom up to a
 * maximum.
 */
package com.selvinia.gdnx.ui.photo.camera;

import android.hardware.Camera;

public interface CameraControl {

	abstract void cancelFocus();

	/**
	 *  拍照
	 */
	abstract void takePicture(Camera.PictureCallback raw, CameraContainer.PhotoCallback photoCallback);

	/**
	 * 设置闪光灯模式
	 */
	abstract void setFlashMode(CameraView.FlashMode mode);

	/**
	 * 获取当前闪光灯模式
	 */
	abstract CameraView.FlashMode getFlashMode();

	/**
	 * 获取当前缩放比例
	 */
	abstract int getZoom();

	/**
	 * 获取最大缩放比例
	 */
	abstract int getMaxZoom();

	/**
	 * 设置缩放比例
	 */
	abstract void setZoom(int newZoom);
}
