/*
 * Forwards a click on a group row to the owning adapter's onItemChecked, using the row position
 * captured when the listener was created.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class GroupRowClickListener implements View.OnClickListener {
	final GroupSelectAdapter owner;
	final int position;
	GroupRowClickListener(GroupSelectAdapter groupSelectAdapter, int position) {
		super();
		owner = groupSelectAdapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		owner.onItemChecked(position);
	}
}
