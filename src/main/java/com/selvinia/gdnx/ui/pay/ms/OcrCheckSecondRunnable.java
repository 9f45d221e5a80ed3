/*
 * After encodeBackPhoto returns, sends empty message 2 to the activity's baseHandler to signal
 * that the step has ended.
 */
package com.selvinia.gdnx.ui.pay.ms;

class OcrCheckSecondRunnable implements Runnable {
	final MsBankCardOcrCheckActivity activity;

	OcrCheckSecondRunnable(MsBankCardOcrCheckActivity msBankCardOcrCheckActivity) {
		activity = msBankCardOcrCheckActivity;
	}

	@Override
	public void run() {
		activity.encodeBackPhoto();
		activity.baseHandler.sendEmptyMessage(2);
	}
}
