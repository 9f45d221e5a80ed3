package com.selvinia.gdnx.ui.adapter;

import android.view.View;

/**
 * Enclosing WorkListAdapter
 */
class CloseClickListener implements View.OnClickListener {
	
	final WorkListAdapter owner;
	
	CloseClickListener(WorkListAdapter paramWorkListAdapter) {
		this.owner = paramWorkListAdapter;
	}

	@Override
	public void onClick(View v) {
		owner.activity.finish();
	}
}
