/*
 * Finishes the activity held by the owning WorkListAdapter when the clicked view is tapped.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

/**
 * Enclosing WorkListAdapter
 */
class CloseClickListener implements View.OnClickListener {
	
	final WorkListAdapter owner;
	
	CloseClickListener(WorkListAdapter workListAdapter) {
		this.owner = workListAdapter;
	}

	@Override
	public void onClick(View v) {
		owner.activity.finish();
	}
}
