/*
 * Applies the comment-list response to the detail screen. A non-empty list shows the emoji row,
 * comment list and divider, and gives the comments to the adapter. A null or empty result clears
 * the total text and hides those views. Network timeout and failure leave the screen as it was.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.CommentListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class CommentListHandler extends QGHttpHandler<CommentListResultBean> {

    final HomeWorkDetail activity;

    CommentListHandler(HomeWorkDetail activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
    }

    @Override
    public void onGetDataSuccess(CommentListResultBean data) {
        if (data != null && data.list != null && data.list.size() > 0) {
            activity.emojiContainer.setVisibility(View.VISIBLE);
            activity.commentListView.setVisibility(View.VISIBLE);
            activity.lineView.setVisibility(View.VISIBLE);
            // The adapter is notified after its data is replaced, so the list view redraws with
            // the new comments.
            activity.commentAdapter.setComments(data.list);
            activity.commentAdapter.notifyDataSetChanged();
        } else {
            // The total text is only cleared on this path; the non-empty path leaves it untouched.
            activity.commentTotalView.setText("");
            activity.commentListView.setVisibility(View.GONE);
            activity.lineView.setVisibility(View.GONE);
            activity.emojiContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetWorkFailure() {
    }
}
