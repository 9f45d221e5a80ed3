/*
 * Runnable that hides the detail activity's progress layout and sets the open button's label back
 * to its open-file text.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;

class PanFileResetRunnable implements Runnable {

	final PanFileDetailActivity activity;

	PanFileResetRunnable(final PanFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressLayout.setVisibility(View.GONE);
		activity.openButton.setText("打开文件");
	}
}
