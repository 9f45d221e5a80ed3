/*
 * Per-item delete button handler: passes the position fixed at creation to the adapter's
 * itemDeleteListener, and does nothing when no listener is set.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class SubmitFilePathDeleteClickListener implements View.OnClickListener {

	final SubmitFilePathGridAdapter adapter;
	final int position;

	SubmitFilePathDeleteClickListener(SubmitFilePathGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		if (adapter.itemDeleteListener != null) {
			adapter.itemDeleteListener.onItemDelete(position);
		}
	}
}
