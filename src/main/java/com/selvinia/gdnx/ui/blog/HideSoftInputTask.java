/*
 * Runnable that hides the soft keyboard for BlogDetail's input field when run.
 */
package com.selvinia.gdnx.ui.blog;

import com.selvinia.gdnx.util.ToastUtil;

class HideSoftInputTask implements Runnable {
	
	final BlogDetail detail;
	
	HideSoftInputTask(BlogDetail detail){
		this.detail = detail;
		
	}
	
	@Override
	public void run() {
		ToastUtil.hideSoftInput(detail.inputEditText);
	}

}
