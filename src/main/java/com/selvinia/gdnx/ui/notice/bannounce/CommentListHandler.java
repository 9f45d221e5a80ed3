/*
 * Handles the reply to a comment-list request for BannouceNewCommentFragment. A network timeout or
 * failure hides the list and shows a tap-to-retry prompt in tipText. Success either fills the
 * comment adapter or shows a no-comments notice. Every success ends by telling the fragment's
 * listener, when set, how many comments are shown.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.CommentListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class CommentListHandler extends QGHttpHandler<CommentListResultBean> {

    final BannouceNewCommentFragment fragment;

    CommentListHandler(BannouceNewCommentFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onNetWorkTimeOut() {
        // The tip is made visible and the list hidden, so the prompt takes the list's place on
        // screen.
        fragment.tipText.setVisibility(View.VISIBLE);
        fragment.commentList.setVisibility(View.GONE);
        fragment.tipText.setText("请检查网络设置,点击重试");
    }

    @Override
    public void onNetWorkFailure() {
        fragment.tipText.setVisibility(View.VISIBLE);
        fragment.commentList.setVisibility(View.GONE);
        fragment.tipText.setText("请检查网络设置,点击重试");
    }

    @Override
    public void onGetDataSuccess(CommentListResultBean model) {
        // Stays 0 for a null model or an empty list, so the listener hears 0 in those cases; a
        // list of 3 comments reports 3.
        int commentNum = 0;
        if (model != null) {
            if (model.list != null && model.list.size() > 0) {
                fragment.tipText.setVisibility(View.GONE);
                fragment.commentList.setVisibility(View.VISIBLE);
                // The adapter is told to refresh right after its data is replaced, so the list
                // view redraws with the new comments.
                fragment.commentAdapter.setComments(model.list);
                fragment.commentAdapter.notifyDataSetChanged();
                commentNum = model.list.size();
            } else {
                fragment.commentList.setVisibility(View.GONE);
                fragment.tipText.setVisibility(View.VISIBLE);
                fragment.tipText.setText("暂无评论");
            }
        } else {
            fragment.commentList.setVisibility(View.GONE);
            fragment.tipText.setVisibility(View.VISIBLE);
            fragment.tipText.setText("暂无评论");
        }
        if (fragment.listener != null) {
            fragment.listener.onCountChanged(commentNum);
        }
    }
}
