/*
 * Forwards a delete tap for one fixed grid position to the delete listener held by the owning
 * MediaFileGridAdapter.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

/**
 * Enclosing MediaFileGridAdapter
 */
class DeleteClickListener implements android.view.View.OnClickListener {
	
	final MediaFileGridAdapter owner;
	final int position;
	
	DeleteClickListener(MediaFileGridAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View paramView) {
		SubmitFilePathGridAdapter.OnItemDeleteListener fileListener = owner.fileListener;
		// The listener is read at click time, so one set after binding still gets the call; with
		// none set, the tap is ignored.
		if (fileListener != null) {
			fileListener.onItemDelete(position);
		}

	}
}
