/*
 * Click listener that ends the PanFileDetailActivity it holds through finish, with no other side
 * effect.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;

class PanFileExitListener implements View.OnClickListener {

	final PanFileDetailActivity activity;

	PanFileExitListener(final PanFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
