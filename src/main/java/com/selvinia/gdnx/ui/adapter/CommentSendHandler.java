/*
 * HTTP callback for one comment request, tied to one adapter and one comment; only a success reply
 * with status 1 changes the adapter's list.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;

import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

/**
 * @Description: 评论请求handler，成功后从列表移除该评论
 */
class CommentSendHandler extends QGHttpHandler<StatusBean> {
    final CommentAdapter adapter;
    final CommentBean bean;

    CommentSendHandler(CommentAdapter adapter, Context context, CommentBean bean) {
        super(context);
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onNetWorkTimeOut() {
        // Timeouts and failures only show a toast; the comment stays in the list.
        ToastUtil.show(adapter.context, "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(adapter.context, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        // A null reply or any other status is ignored with no message.
        if (null != data && data.status == 1) {
            this.adapter.removeComment(this.bean);
        }
    }
}
