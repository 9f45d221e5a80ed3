/*
 * Callback for HonorDetail's comment-list request. A non-empty list replaces the adapter's
 * comments and refreshes the list view. Timeouts, network failures, null replies and empty lists
 * all leave the current comments unchanged.
 */
package com.selvinia.gdnx.ui.honor;

import android.content.Context;

import com.selvinia.gdnx.bean.CommentListResultBean;
import com.selvinia.gdnx.http.QGHttpHandler;

class HonorCommentHttpHandler extends QGHttpHandler<CommentListResultBean> {
    final HonorDetail honorDetail;

    HonorCommentHttpHandler(HonorDetail honorDetail, Context context) {
        super(context);
        this.honorDetail = honorDetail;
    }

    @Override
    public void onNetWorkTimeOut() {

    }

    @Override
    public void onNetWorkFailure() {

    }

    @Override
    public void onGetDataSuccess(CommentListResultBean data) {
        if (data != null) {
            if (data.list != null && data.list.size() > 0) {
                honorDetail.commentAdapter.setComments(data.list);
                honorDetail.commentAdapter.notifyDataSetChanged();
            }
        }
    }
}
