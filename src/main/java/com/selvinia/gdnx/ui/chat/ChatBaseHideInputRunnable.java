/*
 * Runnable that hides the chat activity's soft keyboard when it is run, for posting to a handler.
 */
package com.selvinia.gdnx.ui.chat;

class ChatBaseHideInputRunnable implements Runnable {

	final ChatBaseActivity chatActivity;

	ChatBaseHideInputRunnable(ChatBaseActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void run() {
		// 隐藏软键盘
		chatActivity.hideSoftInput();
	}

}
