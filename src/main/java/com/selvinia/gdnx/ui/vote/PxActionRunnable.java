package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.util.AppUtil;

class PxActionRunnable implements Runnable {

	final String firstArg;
	final String secondArg;
	final String thirdArg;
	final PxWorkDetail detail;
	PxActionRunnable(PxWorkDetail detail, String firstArg, String secondArg, String thirdArg) {
		this.detail = detail;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}
	@Override
	public void run() {
		// The file is opened only when checkDownloaded returns true; otherwise run does nothing.
		if(AppUtil.checkDownloaded(detail,firstArg, secondArg, thirdArg)) {
			AppUtil.openFileWithTitle(detail,firstArg, secondArg, thirdArg);
		}
	}
}
