/*
 * Receives the result of a child-comment delete request. A status of 1 removes the held comment
 * from the owning adapter by its _id, which also redraws the list; any other status does nothing.
 * A network timeout or failure only shows a toast on the adapter's context.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.bean.CommentWorkChildBean;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class CommentChildDeleteHandler extends QGHttpHandler<StatusBean> {
    final CommentChildAdapter owner;
    final CommentWorkChildBean bean;

    CommentChildDeleteHandler(CommentChildAdapter owner, Context context, CommentWorkChildBean bean) {
        super(context);
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.showToast(owner.context, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.showToast(owner.context, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean status) {
        if (status != null && status.status == 1) {
            owner.removeComment(bean);
        }
    }
}
