/*
 * Handles the reply to posting a comment from ScoreDetailActivity. On status 1 it clears the input
 * box and reloads the comments through loadComments. Any other reply or a network error only shows
 * a toast.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

class SendCommentHandler extends QGHttpHandler<StatusBean> {

    final ScoreDetailActivity activity;

    SendCommentHandler(ScoreDetailActivity activity, Context context, boolean isdialog) {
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
    public void onGetDataSuccess(StatusBean data) {
        if (data != null) {
            if (data.status == 1) {
                ToastUtil.show(activity.getApplicationContext(), "发送成功");
                activity.commentEditText.setText("");
                // 加载新的数据
                activity.loadComments();
            } else {
                // On a rejected post the server's own message is shown, and the typed comment
                // stays in the box for another try.
                ToastUtil.show(activity.getApplicationContext(), data.message);
            }
        } else {
            // A null reply falls back to a fixed failure text.
            ToastUtil.show(activity.getApplicationContext(), "发送失败");
        }
    }

}
