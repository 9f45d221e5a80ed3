/*
 * Forwards a click on a share icon to the owner ShareAdapter's itemClickListener, passing the
 * position captured at creation, and does nothing when no listener is set.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class ShareIconClickListener implements View.OnClickListener {
	final int position ;
	final ShareAdapter owner;
	ShareIconClickListener(ShareAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if(owner.itemClickListener != null) {
			owner.itemClickListener.onItemClick(position);
		}
	}
}
