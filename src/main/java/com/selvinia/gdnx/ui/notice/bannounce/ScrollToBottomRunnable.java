/*
 * When run, scrolls the write activity's ScrollView fully to the bottom through fullScroll with
 * FOCUS_DOWN.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
	final WriteAnnounceActivityNew activity;

	ScrollToBottomRunnable(WriteAnnounceActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
