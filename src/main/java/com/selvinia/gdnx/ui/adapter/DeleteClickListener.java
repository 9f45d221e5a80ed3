package com.selvinia.gdnx.ui.adapter;

import android.view.View;

/**
 * Enclosing MediaGridAdapter2
 */
class DeleteClickListener implements android.view.View.OnClickListener {
	
	final MediaGridAdapter2 owner;
	/**
	 * Fixed when the listener is created. A click is forwarded to the owner's fileListener and
	 * ignored when that is null.
	 */
	final int position;
	
	DeleteClickListener(MediaGridAdapter2 adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View paramView) {
		SubmitFilePathGridAdapter.OnItemDeleteListener fileListener = owner.fileListener;
		if (fileListener != null) {
			fileListener.onItemDelete(position);
		}

	}
}
