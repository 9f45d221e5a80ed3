/*
 * Opens the reply popup when a reply in a comment's nested reply list is tapped. The parent
 * comment's index and view holder are fixed at construction; the tapped reply is read from the
 * nested list's own adapter.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.CommentChildBean;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

/**
 * 点击子评论的回复
 */
class CommentChildClickListener implements AdapterView.OnItemClickListener {
	final CommentAdapter owner;
	final int position;
	final CommentAdapter.CommentViewHolder holder;
	CommentChildClickListener(CommentAdapter commentAdapter, int position, CommentAdapter.CommentViewHolder viewHolder) {
		super();
		owner = commentAdapter;
		this.position = position;
		holder = viewHolder;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int positionChild, long arg3) {
		CommentChildBean childBean = (CommentChildBean) adapterView.getAdapter().getItem(positionChild);
		CommentBean data = owner.comments.get(position);
		// Nothing happens unless the parent comment, the tapped reply and the adapter's action
		// listener are all non-null.
		if (data != null && childBean != null && owner.actionListener != null) {
			PopupHelper.getInstance().showCommentReply(owner.context, holder.replyList, owner.actionListener, 1, data, childBean);
		}
	}
}
