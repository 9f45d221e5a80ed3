/*
 * Callback for sending a comment from HonorDetail. A timeout, network failure, server error or
 * null reply only shows a toast and leaves the typed text in place. On status 1 it clears
 * commentInput and calls loadComments to reload the comment list.
 */
package com.selvinia.gdnx.ui.honor;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class HonorSendCommentHttpHandler extends QGHttpHandler<StatusBean> {
    final HonorDetail honorDetail;

    HonorSendCommentHttpHandler(HonorDetail honorDetail, Context context, boolean isdialog) {
        super(context, isdialog);
        this.honorDetail = honorDetail;
    }

    @Override
    public void onNetWorkTimeOut() {
        ToastUtil.show(honorDetail.getApplicationContext(), "网络连接超时，请重试");
    }

    @Override
    public void onNetWorkFailure() {
        ToastUtil.show(honorDetail.getApplicationContext(), "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onGetDataSuccess(StatusBean data) {
        if (data != null) {
            if (data.status == 1) {
                ToastUtil.show(honorDetail.getApplicationContext(), "发送成功");
                honorDetail.commentInput.setText("");
                // The list is fetched again rather than inserting the new comment locally.
                honorDetail.loadComments();
            } else {
                ToastUtil.show(honorDetail.getApplicationContext(), data.message);
            }
        } else {
            ToastUtil.show(honorDetail.getApplicationContext(), "发送失败");
        }
    }
}
