/*
 * Takes the comment-list reply for the announcement detail screen and switches the activity's
 * comment views. A non-empty list shows the count, list and divider, hides the no-data view and
 * passes the list to the adapter. A null reply or an empty list clears the count text and hides
 * the list, divider and count. Timeouts and failures change nothing on screen.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.CommentListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class DetailCommentListHandler extends QGHttpHandler<CommentListResultBean> {
	final BannounceDetailActivityNew activity;

	DetailCommentListHandler(BannounceDetailActivityNew activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onNetWorkTimeOut() {
	}

	@Override
	public void onNetWorkFailure() {
	}

	@Override
	public void onGetDataSuccess(CommentListResultBean t) {
		if (t != null && t.list != null && t.list.size() > 0) {
			activity.commentTotalView.setVisibility(View.VISIBLE);
			activity.commentListView.setVisibility(View.VISIBLE);
			activity.divider.setVisibility(View.VISIBLE);
			activity.noDataView.setVisibility(View.GONE);
			activity.commentAdapter.setComments(t.list);
			activity.commentAdapter.notifyDataSetChanged();
		} else {
			activity.commentTotalView.setText("");
			activity.commentListView.setVisibility(View.GONE);
			activity.divider.setVisibility(View.GONE);
			activity.commentTotalView.setVisibility(View.GONE);
		}
	}
}
