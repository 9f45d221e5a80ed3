/*
 * Handles the reply to a comment deletion in CommentListMediaActivity. Status 1 reloads the
 * comment list so the removed comment disappears. Any other status shows a failure toast, and
 * timeouts and network failures show their own toasts.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class CommentDeleteHandler extends QGHttpHandler<StatusBean> {
    final CommentListMediaActivity activity;

    CommentDeleteHandler(CommentListMediaActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(activity.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean datas) {
        // A null reply falls through silently, with no toast and no reload.
        if (datas != null) {
            if (datas.status == 1) {
                activity.loadComments();
            } else {
                ToastUtil.show(activity.getApplicationContext(), "删除失败，请重试");
            }
        }
    }

}
