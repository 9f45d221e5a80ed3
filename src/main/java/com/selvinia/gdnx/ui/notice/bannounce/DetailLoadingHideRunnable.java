/*
 * Hides the detail screen's progress layout by setting it GONE, which also removes it from layout.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class DetailLoadingHideRunnable implements Runnable {

	final BannounceDetailActivityNew activity;

	DetailLoadingHideRunnable(BannounceDetailActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressLayout.setVisibility(View.GONE);
	}
}
