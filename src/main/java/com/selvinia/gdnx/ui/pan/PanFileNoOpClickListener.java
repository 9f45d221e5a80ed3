/*
 * Click listener whose onClick does nothing, so a view given it takes taps without any action.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;

class PanFileNoOpClickListener implements View.OnClickListener {

	final PanFileDetailActivity activity;

	PanFileNoOpClickListener(final PanFileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

	}
}
