/*
 * Click listener that passes the detail activity's current fileBean to that activity's
 * openOrDownload method on each tap.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;

class PanFileOpenListener implements View.OnClickListener {

	final PanFileDetailActivity activity;

	PanFileOpenListener(final PanFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openOrDownload(activity.fileBean);
	}
}
