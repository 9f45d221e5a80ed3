/*
 * Opens the comment reply popup for one row when tapped, passing that row's reply list and the
 * adapter's action listener.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class CommentItemClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;
    final CommentAdapter.CommentViewHolder holder;

    CommentItemClickListener(CommentAdapter adapter, int position, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The stored position is looked up in the adapter's list at click time, so if the list
        // changed after binding, this gets whichever comment now sits at that index.
        CommentBean _data = this.adapter.comments.get(this.position);
        if (_data != null && this.adapter.actionListener != null) {
            PopupHelper.getInstance().showCommentReply(this.adapter.context, holder.replyList, this.adapter.actionListener, 0, _data, null);
        }
    }
}
