/*
 * Sets the detail screen's progress layout to GONE, so the overlay is hidden and takes no layout
 * space.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class DetailProgressHideRunnable implements Runnable {
	final BannounceDetailActivityNew activity;

	DetailProgressHideRunnable(BannounceDetailActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressLayout.setVisibility(View.GONE);
	}
}
