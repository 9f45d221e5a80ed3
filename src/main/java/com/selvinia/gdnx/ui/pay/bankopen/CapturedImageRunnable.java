/*
 * Runs decodeCapturedImage on the UpdateIDPhotoActivity and then sends empty message 2 to its
 * baseHandler, in that order.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

class CapturedImageRunnable implements Runnable {
	final UpdateIDPhotoActivity activity;

	CapturedImageRunnable(UpdateIDPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.decodeCapturedImage();
		this.activity.baseHandler.sendEmptyMessage(2);
	}
}
