/*
 * Receives the result of a comment delete request for CompaignDetail. Network timeouts and
 * failures show a toast, a status of 1 makes the activity reload its comments, and any other
 * status shows a delete-failed toast.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class CompaignCommentDeleteHandler extends QGHttpHandler<StatusBean> {

    final CompaignDetail activity;

    CompaignCommentDeleteHandler(CompaignDetail activity, Context context) {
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
        // A null response ends silently, with neither a reload nor a toast.
        if (response != null) {
            if (response.status == 1) {
                this.activity.loadComments();
                return;
            }
            ToastUtil.show(this.activity.getApplicationContext(), "删除失败，请重试");
        }
    }
}
