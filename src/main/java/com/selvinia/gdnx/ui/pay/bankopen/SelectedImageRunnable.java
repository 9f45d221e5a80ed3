/*
 * Runs decodeSelectedImage on the UpdateIDPhotoActivity and then sends empty message 1 to its
 * baseHandler, in that order.
 */
package com.selvinia.gdnx.ui.pay.bankopen;

class SelectedImageRunnable implements Runnable {
	final UpdateIDPhotoActivity activity;

	SelectedImageRunnable(UpdateIDPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.decodeSelectedImage();
		this.activity.baseHandler.sendEmptyMessage(1);
	}
}
