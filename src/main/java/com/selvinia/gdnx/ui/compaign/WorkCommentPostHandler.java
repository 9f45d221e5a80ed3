/*
 * Handles the reply to posting a comment on a work in CompainWorkDetailActivity. On status 1 it
 * raises the local comment total by one, writes it into commentsTotal, rebinds the counts, toasts
 * success, clears the input, resets the comment target and reloads the list. Other statuses toast
 * the server's message, and a null response toasts a generic failure.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class WorkCommentPostHandler extends QGHttpHandler<StatusBean> {

    final CompainWorkDetailActivity activity;

    WorkCommentPostHandler(CompainWorkDetailActivity activity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.activity = activity;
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
                // The total is counted up locally, so a total of 7 shows "(8)" at once, before the
                // reload returns.
                compainWork.setComments_total(compainWork.getComments_total() + 1);
                this.activity.commentsTotal.setText("(" + this.activity.compainWork.getComments_total() + ")");
                this.activity.bindCounts();
                ToastUtil.show(this.activity.getApplicationContext(), "发送成功");
                this.activity.inputEditText.setText("");
                this.activity.resetCommentTarget();
                this.activity.loadComments();
                return;
            }
            ToastUtil.show(this.activity.getApplicationContext(), response.message);
            return;
        }
        ToastUtil.show(this.activity.getApplicationContext(), "发送失败");
    }
}
