/*
 * Forwards a click to the owning CommentReplyAdapter's deleteAt, passing the row position fixed
 * when the listener was made.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class CommentRowDeleteClickListener implements View.OnClickListener {
	final CommentReplyAdapter owner;
	private final int position;

	CommentRowDeleteClickListener(CommentReplyAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.deleteAt(position);
	}
}
