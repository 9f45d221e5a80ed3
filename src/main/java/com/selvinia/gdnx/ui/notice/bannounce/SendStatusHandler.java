/*
 * Handles the reply to sending a comment from BannounceDetailActivityNew. On status 1 it shows a
 * success toast, empties the input box, resets the reply target and reloads the comments. Other
 * statuses show the server's message, and a null reply shows a send-failure toast. Timeout and
 * network failure each show their own notice.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class SendStatusHandler extends QGHttpHandler<StatusBean> {

    final BannounceDetailActivityNew activity;

    SendStatusHandler(BannounceDetailActivityNew activity, Context context, boolean isdialog) {
        super(context, isdialog);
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
    public void onGetDataSuccess(StatusBean model) {
        if (model != null) {
            if (model.status == 1) {
                ToastUtil.show(activity.getApplicationContext(), "发送成功");
                // The input is cleared only after a success, so a failed send keeps the typed text
                // for another try.
                activity.inputEditText.setText("");
                activity.resetCommentTarget();
                activity.loadComments();
            } else {
                ToastUtil.show(activity.getApplicationContext(), model.message);
            }
        } else {
            ToastUtil.show(activity.getApplicationContext(), "发送失败");
        }
    }
}
