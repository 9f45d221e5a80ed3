/*
 * Click handler that closes the recording fragment by popping its fragment manager's back stack;
 * the pop is skipped when the manager is null, and any exception it throws is swallowed.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.View;

class CloseFragmentClickListener implements View.OnClickListener {

	final RecordVideoNewFragment fragment;

	CloseFragmentClickListener(RecordVideoNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getFragmentManager() != null) {
			try {
				fragment.getFragmentManager().popBackStack();
			} catch (Exception ignored) {
			}
		}
	}
}
