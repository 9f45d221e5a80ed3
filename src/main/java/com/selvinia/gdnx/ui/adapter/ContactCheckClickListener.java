/*
 * Click handler that toggles selection of the row position fixed at construction, calling
 * toggleItem on the owning contact selection adapter.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

/**
 * Filename: ContactCheckClickListener
 * @description: item点击事件
 */

class ContactCheckClickListener implements View.OnClickListener {
	
	final ContactSelectAdapter owner;
	final int position;
	
	ContactCheckClickListener(ContactSelectAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.toggleItem(position);
	}
}
