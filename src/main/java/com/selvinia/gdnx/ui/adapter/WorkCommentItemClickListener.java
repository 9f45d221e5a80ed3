/*
 * Opens the reply popup for the comment at position in CommentListAdapter when its view is tapped.
 * It passes that row's reply list view, mode 0 and a null child, where ChildItemClickListener
 * passes mode 1 and the tapped reply. Nothing is shown when the comment is null or the owner has
 * no listener.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.CommentWorkBean;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class WorkCommentItemClickListener implements View.OnClickListener {

    final CommentListAdapter owner;
    final int position;
    final com.selvinia.gdnx.ui.adapter.CommentListAdapter.ViewHolder holder;

    WorkCommentItemClickListener(CommentListAdapter commentlistadapter, int position, com.selvinia.gdnx.ui.adapter.CommentListAdapter.ViewHolder viewholder)
    {
        owner = commentlistadapter;
        this.position = position;
        holder = viewholder;
    }

	@Override
	public void onClick(View v) {
        CommentWorkBean comment = owner.comments.get(position);
        if(comment != null && owner.listener != null)
			PopupHelper.getInstance().showWorkCommentReply(
					owner.context, holder.replyList,
					owner.listener, 0, comment, null);
	}

}
