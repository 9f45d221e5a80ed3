/*
 * Dialog callback for BlogDetail: confirming the dialog calls collectBlog on the detail screen,
 * while typed text and dismissal are ignored.
 */
package com.selvinia.gdnx.ui.blog;

import com.selvinia.gdnx.ui.action.DialogTextCallback;

class BlogDetailDialogOkListener implements DialogTextCallback{
	
	final BlogDetail detail;
	
	BlogDetailDialogOkListener(BlogDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onDialogText(String content) {
		
	}

	@Override
	public void onDialogConfirm() {
		detail.collectBlog();
		
	}

	@Override
	public void onDismissDialog() {
		
	}

}
