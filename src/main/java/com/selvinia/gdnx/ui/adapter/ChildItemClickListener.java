/*
 * Handles a tap on a reply in the nested reply list of one CommentListAdapter row. It reads the
 * tapped child from the nested list's own adapter and the parent comment from the owner's comments
 * at groupPosition. It then asks PopupHelper for the reply popup with mode 1, passing that row's
 * reply list view.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.CommentWorkBean;
import com.selvinia.gdnx.bean.CommentWorkChildBean;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

class ChildItemClickListener implements AdapterView.OnItemClickListener {

    final CommentListAdapter owner;
    final int groupPosition;
    final com.selvinia.gdnx.ui.adapter.CommentListAdapter.ViewHolder holder;

    ChildItemClickListener(CommentListAdapter commentlistadapter, int groupPosition, com.selvinia.gdnx.ui.adapter.CommentListAdapter.ViewHolder viewholder)
    {
        owner = commentlistadapter;
        this.groupPosition = groupPosition;
        holder = viewholder;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1,
			int positionChild, long arg3) {
        CommentWorkChildBean child = (CommentWorkChildBean) parent.getAdapter().getItem(positionChild);
        CommentWorkBean group = owner.comments.get(groupPosition);
        // The popup is skipped when the comment or the child is null, or when the owner has no
        // listener.
        if(group != null && child != null && owner.listener != null)
			PopupHelper.getInstance().showWorkCommentReply(
					owner.context, holder.replyList,
					owner.listener, 1, group, child);
	}

}
