/*
 * Scrolls the poll list screen's scroll view back to its top-left corner when run.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

class ScrollToTopRunnable implements Runnable {
	final AnnouncePollListActivity activity;

	ScrollToTopRunnable(AnnouncePollListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 0);
	}
}
