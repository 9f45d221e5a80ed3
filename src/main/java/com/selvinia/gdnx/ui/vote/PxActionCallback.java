package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.util.AppUtil;

/**
 * Dialog choice: confirm starts a download, cancel opens the file with the same arguments anyway.
 */
class PxActionCallback implements DialogCallback {

	final PxWorkDetail detail;
	final String firstArg;
	final String secondArg;
	final String thirdArg;
	PxActionCallback(PxWorkDetail detail, String firstArg, String secondArg, String thirdArg) {
		this.detail = detail;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}
	

	@Override
	public void onConfirm() {
		//select to download
		detail.downloadWithPermission();
	}

	/**
	 * Typed input is ignored.
	 */
	@Override
	public void onInput(String text) {
	}

	@Override
	public void onCancel() {
		//Cancel
		AppUtil.openFileWithTitle(detail,firstArg, secondArg, thirdArg);
	}
	
}
