/*
 * Handles a delete reply for one work comment, identified by commentId, in
 * CompainWorkDetailActivity. On status 1 it lowers the locally held comment total for the comment
 * and its replies, then rebinds the counts and reloads the list. Other statuses toast a failure,
 * timeouts and network failures toast, and a null response does nothing.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.bean.CommentWorkBean;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class WorkCommentDeleteHandler extends QGHttpHandler<StatusBean> {

    final CompainWorkDetailActivity activity;
    final String commentId;

    WorkCommentDeleteHandler(CompainWorkDetailActivity activity, Context context, String commentId) {
        super(context);
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(this.activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(this.activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean response) {
        if (response != null) {
            if (response.status == 1) {
                CompainWork compainWork = this.activity.compainWork;
                compainWork.setComments_total(compainWork.getComments_total() - 1);
                // replies of the deleted comment are removed with it
                CommentWorkBean parent = this.activity.commentAdapter.findComment(this.commentId);
                if (parent != null && parent.child != null && parent.child.size() > 0) {
                    CompainWork cw2 = this.activity.compainWork;
                    cw2.setComments_total(cw2.getComments_total() - parent.child.size());
                }
                this.activity.bindCounts();
                this.activity.loadComments();
                return;
            }
            ToastUtil.show(this.activity.getApplicationContext(), "删除失败，请重试");
        }
    }
}
