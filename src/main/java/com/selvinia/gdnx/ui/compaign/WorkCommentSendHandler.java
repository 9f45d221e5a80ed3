/*
 * Handles the reply to sending a work comment from CompainWorkDetailActivity, with no progress
 * flag passed to the base handler. Status 1 hides the soft keyboard, toasts success, raises the
 * local comment total by one and shows it, rebinds the counts, clears the input, resets the
 * comment target and reloads comments. Other statuses toast the server's message, and a null
 * response toasts a generic failure.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class WorkCommentSendHandler extends QGHttpHandler<StatusBean> {

    final CompainWorkDetailActivity activity;

    WorkCommentSendHandler(CompainWorkDetailActivity activity, Context context) {
        super(context);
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
                this.activity.hideSoftInput();
                ToastUtil.show(this.activity.getApplicationContext(), "发送成功");
                CompainWork compainWork = this.activity.compainWork;
                // The count is updated locally rather than taken from the reload, so a total of 0
                // shows "(1)" at once.
                compainWork.setComments_total(compainWork.getComments_total() + 1);
                this.activity.commentsTotal.setText("(" + this.activity.compainWork.getComments_total() + ")");
                this.activity.bindCounts();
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
