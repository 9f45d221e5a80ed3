/*
 * Handles the reply to posting a comment. On status 1 it confirms with a toast, clears the input,
 * hides the keyboard, resets the reply target and reloads the comments. Other replies, timeouts
 * and failures only show a toast.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class CommentSendHandler extends QGHttpHandler<StatusBean> {
    final CommentListMediaActivity activity;

    CommentSendHandler(CommentListMediaActivity activity, Context context,
                       boolean isdialog) {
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
    public void onGetDataSuccess(StatusBean datas) {
        if (datas != null) {
            if (datas.status == 1) {
                ToastUtil.show(activity.getApplicationContext(), "发送成功");
                // The input is emptied only on status 1, so every failure path leaves the typed
                // comment in place for another attempt.
                activity.inputEditText.setText("");
                activity.hideSoftInput();
                activity.resetReplyTarget();
                // Comments are reloaded last, after the input, keyboard and reply target have been
                // reset.
                activity.loadComments();
            } else {
                ToastUtil.show(activity.getApplicationContext(), datas.message);
            }
        } else {
            ToastUtil.show(activity.getApplicationContext(), "发送失败");
        }
    }

}
