/*
 * After encodeFrontPhoto returns, sends empty message 1 to the activity's baseHandler to signal
 * that the step has ended.
 */
package com.selvinia.gdnx.ui.pay.ms;

class OcrCheckFirstRunnable implements Runnable {
	final MsBankCardOcrCheckActivity activity;

	OcrCheckFirstRunnable(MsBankCardOcrCheckActivity msBankCardOcrCheckActivity) {
		activity = msBankCardOcrCheckActivity;
	}

	@Override
	public void run() {
		activity.encodeFrontPhoto();
		activity.baseHandler.sendEmptyMessage(1);
	}
}
