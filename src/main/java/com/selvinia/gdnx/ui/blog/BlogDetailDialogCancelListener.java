/*
 * Dialog callback for BlogDetail: confirming the dialog calls shareBlog on the detail screen,
 * while typed text and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.blog;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class BlogDetailDialogCancelListener implements DialogTextCallback {
	
	final BlogDetail detail;
	BlogDetailDialogCancelListener(BlogDetail detail){
		this.detail = detail;
	}

	@Override
	public void onDialogText(String content) {
		
	}

	@Override
	public void onDialogConfirm() {
		detail.shareBlog();
		
	}

	@Override
	public void onDismissDialog() {
		
	}

}
