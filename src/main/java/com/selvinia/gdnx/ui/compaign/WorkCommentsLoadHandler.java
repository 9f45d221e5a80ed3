/*
 * Applies a loaded work comment list to CompainWorkDetailActivity. A non-empty list makes the
 * comment layout and list view visible, is sorted by the activity and handed to the adapter. The
 * total label comes from compainWork's locally held count, not the list size. A null response or
 * an empty list hides both views, and timeouts and failures change nothing.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.CommentWorkBean;
import com.selvinia.gdnx.bean.CommentWorkListBean;
import com.selvinia.gdnx.http.QGHttpHandler;

import java.util.List;

class WorkCommentsLoadHandler extends QGHttpHandler<CommentWorkListBean> {

    final CompainWorkDetailActivity activity;

    WorkCommentsLoadHandler(CompainWorkDetailActivity activity, Context context) {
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
    public void onGetDataSuccess(CommentWorkListBean response) {
        if (response != null) {
            List<CommentWorkBean> comments = response.comments;
            if (comments != null && comments.size() > 0) {
                this.activity.layoutComment.setVisibility(View.VISIBLE);
                this.activity.commentListView.setVisibility(View.VISIBLE);
                List<CommentWorkBean> commentList = response.comments;
                // Sorting comes before setComments, so the adapter receives the list already
                // ordered.
                this.activity.sortComments(commentList);
                this.activity.commentAdapter.setComments(commentList);
                this.activity.commentAdapter.notifyDataSetChanged();
                this.activity.commentsTotal.setText("(" + this.activity.compainWork.getComments_total() + ")");
                return;
            }
        }
        this.activity.layoutComment.setVisibility(View.GONE);
        this.activity.commentListView.setVisibility(View.GONE);
    }
}
