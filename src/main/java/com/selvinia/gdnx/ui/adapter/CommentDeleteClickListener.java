/*
 * Forwards a delete-button click to the adapter's deleteComment, using the row position fixed when
 * this listener was created during binding.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

class CommentDeleteClickListener implements View.OnClickListener {
    final CommentChildAdapter owner;
    final int position;

    CommentDeleteClickListener(CommentChildAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.deleteComment(position);
    }
}
