/*
 * Runnable that shows the emoji panel, sized to the soft input height when ToastUtil reports one.
 */
package com.selvinia.gdnx.constants;

import android.view.View;

import com.selvinia.gdnx.util.ToastUtil;

class ShowEmojiPanelTask implements Runnable {
	ShowEmojiPanelTask(EmojiBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final int h = ToastUtil.getSoftInputHeight(activity);
		// A height of zero or less keeps the panel's existing layout height.
		if (h > 0) {
			activity.emojiPanel.getLayoutParams().height = h;
		}
		activity.emojiPanel.setVisibility(View.VISIBLE);
	}

	final EmojiBaseActivity activity;
}
