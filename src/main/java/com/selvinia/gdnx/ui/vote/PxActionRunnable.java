/*
 * Opens the work's file with AppUtil.openFileWithTitle, but only when AppUtil.checkDownloaded
 * returns true for the same detail, url, ext and title.
 */
package com.selvinia.gdnx.ui.vote;

import com.selvinia.gdnx.util.AppUtil;

class PxActionRunnable implements Runnable {

	final String url;
	final String ext;
	final String title;
	final PxWorkDetail detail;
	PxActionRunnable(PxWorkDetail detail, String url, String ext, String title) {
		this.detail = detail;
		this.url = url;
		this.ext = ext;
		this.title = title;
	}
	@Override
	public void run() {
		if(AppUtil.checkDownloaded(detail,url, ext, title)) {
			AppUtil.openFileWithTitle(detail,url, ext, title);
		}
	}
}
