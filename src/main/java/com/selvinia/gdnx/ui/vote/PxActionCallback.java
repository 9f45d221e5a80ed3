/*
 * Dialog callback for a work's file: confirming calls downloadWithPermission on the detail screen,
 * cancelling passes url, ext and title to AppUtil.openFileWithTitle, and text input is ignored.
 */
package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.util.AppUtil;

class PxActionCallback implements DialogCallback {

	final PxWorkDetail detail;
	final String url;
	final String ext;
	final String title;
	PxActionCallback(PxWorkDetail detail, String url, String ext, String title) {
		this.detail = detail;
		this.url = url;
		this.ext = ext;
		this.title = title;
	}
	

	@Override
	public void onConfirm() {
		//select to download
		detail.downloadWithPermission();
	}

	@Override
	public void onInput(String text) {
	}

	@Override
	public void onCancel() {
		//Cancel
		AppUtil.openFileWithTitle(detail,url, ext, title);
	}
	
}
