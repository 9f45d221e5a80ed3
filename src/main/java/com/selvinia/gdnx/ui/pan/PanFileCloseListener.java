/*
 * Click listener that closes the PanFileDetailActivity it was built with by calling finish on it.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;

class PanFileCloseListener implements View.OnClickListener {

	final PanFileDetailActivity activity;

	PanFileCloseListener(final PanFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.finish();
	}
}
