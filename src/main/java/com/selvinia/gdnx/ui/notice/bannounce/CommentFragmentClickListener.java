/*
 * Forwards every click on the view it is attached to into the fragment's refreshComments, so the
 * comments are loaded again.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class CommentFragmentClickListener implements View.OnClickListener {
    final BannouceNewCommentFragment fragment;

    CommentFragmentClickListener(BannouceNewCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshComments();
    }
}
