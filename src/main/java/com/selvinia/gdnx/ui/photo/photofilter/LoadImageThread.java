/*
 * Off the UI thread, decodes the image scaled to the screen's pixel width and height and rotates
 * it by the degree BitmapRotator reports for the path. It then swaps the result into the
 * activity's originalBitmap and sends message 1 to the activity's handler.
 */
package com.selvinia.gdnx.ui.photo.photofilter;

import android.graphics.Bitmap;

import com.selvinia.gdnx.util.image.BitmapRotator;

class LoadImageThread extends Thread {
	final PhotoEditActivity activity;
	final String imagePath;

	LoadImageThread(PhotoEditActivity activity, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		Bitmap bm = BitmapRotator.rotateBitmap(BitmapRotator.getRotationDegree(imagePath),
				BitmapRotator.decodeScaledBitmap(imagePath, activity.getResources()
						.getDisplayMetrics().widthPixels,activity.getResources().getDisplayMetrics().heightPixels));
		// The previous full-size bitmap is recycled before the new one is assigned, so its pixel
		// memory is freed first.
		if (activity.originalBitmap != null) {
			activity.originalBitmap.recycle();
			activity.originalBitmap = null;
			System.gc();
		}
		activity.originalBitmap = bm;
		// The bitmap is assigned before the message is sent, so FilterHandler always shows this
		// load's result.
		activity.handler.sendEmptyMessage(1);
	}
}
