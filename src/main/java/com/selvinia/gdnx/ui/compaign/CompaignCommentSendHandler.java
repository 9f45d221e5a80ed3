/*
 * Handles the reply to sending a comment from CompaignDetail. On status 1 it toasts success,
 * clears the input box, resets the reply target and reloads comments so the new comment shows. Any
 * other status toasts the server's message, and a null response toasts a generic send failure.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class CompaignCommentSendHandler extends QGHttpHandler<StatusBean> {

    final CompaignDetail activity;

    CompaignCommentSendHandler(CompaignDetail activity, Context context, boolean showProgress) {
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
                ToastUtil.show(this.activity.getApplicationContext(), "发送成功");
                this.activity.inputEditText.setText("");
                this.activity.resetReplyTarget();
                this.activity.loadComments();
                return;
            }
            // The server's own message is shown for a non-1 status, unlike the fixed text used
            // when the response is null.
            ToastUtil.show(this.activity.getApplicationContext(), response.message);
            return;
        }
        ToastUtil.show(this.activity.getApplicationContext(), "发送失败");
    }
}
