/*
 * Receives the comment list from a QGHttpHandler request and loads it into the owning
 * ScoreDetailActivity's commentAdapter, hiding the activity's no-data view once rows arrive.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.CommentListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class CommentListHandler extends QGHttpHandler<CommentListResultBean> {

    final ScoreDetailActivity activity;

    CommentListHandler(ScoreDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Timeout and failure do nothing here, so the comment area keeps what it showed before the
     * request.
     */
    @Override
    public void onNetWorkTimeOut() {

    }

    @Override
    public void onNetWorkFailure() {

    }

    @Override
    public void onGetDataSuccess(CommentListResultBean data) {
        if (data != null) {
            // A null or empty list changes nothing: the no-data view keeps its visibility and
            // earlier comments stay in the adapter.
            if (data.list != null && data.list.size() > 0) {
                activity.noDataView.setVisibility(View.GONE);
                activity.commentAdapter.setComments(data.list);
                activity.commentAdapter.notifyDataSetChanged();
            }
        }
    }
}
