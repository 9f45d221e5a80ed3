/*
 * Handles the HTTP result of loading a blog's comments and updates the comment views held on the
 * given BlogDetail. A timeout or failure only touches the tip view while it is still visible,
 * turning it into an enabled retry prompt. A non-empty result hides the tip, shows the comment
 * list and writes the count.
 */
package com.selvinia.gdnx.ui.blog;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.CommentListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class BlogDetailCommentHandler extends QGHttpHandler<CommentListResultBean> {
    final BlogDetail blogDetail;

    BlogDetailCommentHandler(BlogDetail blogDetail, Context context) {
        super(context);
        this.blogDetail = blogDetail;
    }

    @Override
    public void onNetWorkTimeOut() {
        // Only a visible tip is changed, so once comments are shown (tip GONE) a late error leaves
        // the list alone.
        if (blogDetail.commentTipView.getVisibility() == View.VISIBLE) {
            blogDetail.commentTipView.setText("加载失败 点击重试");
            blogDetail.commentTipView.setEnabled(true);
        }
    }

    @Override
    public void onNetWorkFailure() {
        if (blogDetail.commentTipView.getVisibility() == View.VISIBLE) {
            blogDetail.commentTipView.setText("加载超时 点击重试");
            blogDetail.commentTipView.setEnabled(true);
        }
    }

    @Override
    public void onGetDataSuccess(CommentListResultBean result) {
        // A null result, a null list and an empty list all hide the whole comment section and
        // change nothing else.
        if (result == null || result.list == null || result.list.size() <= 0) {
            blogDetail.commentLayout.setVisibility(View.GONE);
            return;
        }

        blogDetail.commentLayout.setVisibility(View.VISIBLE);
        blogDetail.commentContainer.setVisibility(View.VISIBLE);
        blogDetail.commentTipView.setVisibility(View.GONE);
        blogDetail.commentAdapter.setComments(result.list);
        blogDetail.commentAdapter.notifyDataSetChanged();
        // The count is read from the adapter after setComments, so 3 comments give "(3)".
        blogDetail.commentTotalView.setText("(" + blogDetail.commentAdapter.getCount() + ")");
    }

}
