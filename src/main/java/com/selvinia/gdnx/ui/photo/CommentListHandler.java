/*
 * Fills the comment area of CommentListMediaActivity from a comment-list reply. A non-empty list
 * shows the list and its container, hides the tip and status views, loads the adapter and writes
 * the count in parentheses. An empty or null reply hides the list and shows the status view
 * instead. Load errors turn commentTip into an enabled retry prompt, but only while the tip is
 * visible.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.CommentListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class CommentListHandler extends QGHttpHandler<CommentListResultBean> {
    final CommentListMediaActivity activity;

    CommentListHandler(CommentListMediaActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        // The tip is changed only while it is showing, so a list already on screen is left as it
        // is.
        if (activity.commentTip.getVisibility() == View.VISIBLE) {
            activity.commentTip.setText("加载失败 点击重试");
            activity.commentTip.setEnabled(true);
        }
    }

    @Override
    public void onNetWorkFailure() {
        if (activity.commentTip.getVisibility() == View.VISIBLE) {
            activity.commentTip.setText("加载超时 点击重试");
            activity.commentTip.setEnabled(true);
        }
    }

    @Override
    public void onGetDataSuccess(CommentListResultBean datas) {
        if (datas != null && datas.list != null && datas.list.size() > 0) {
            activity.commentList.setVisibility(View.VISIBLE);
            activity.commentRl.setVisibility(View.VISIBLE);
            activity.commentTip.setVisibility(View.GONE);
            activity.statusView.setVisibility(View.GONE);
            activity.commentAdapter.setComments(datas.list);
            activity.commentAdapter.notifyDataSetChanged();
            // The count is read back from the adapter after setComments; for example, three
            // comments give (3).
            activity.commentTotal.setText("(" + activity.commentAdapter.getCount() + ")");
        } else {
            // A null or empty result hides the list and commment_rl with its loading tip.
            activity.commentList.setVisibility(View.GONE);
            activity.commentRl.setVisibility(View.GONE);
            activity.statusView.setVisibility(View.VISIBLE);
        }
    }

}
