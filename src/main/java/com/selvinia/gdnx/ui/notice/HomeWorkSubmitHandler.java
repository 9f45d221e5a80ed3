/*
 * Handles the server reply to a homework submission, and every outcome first sends message 0. On
 * status 1 it sets submitted, deletes the stored draft for nid and ccid, shows a success toast and
 * posts HomeWorkCommitFinishRunnable. Any other reply, a timeout or a network failure clears
 * committing so the user can submit again.
 */
package com.selvinia.gdnx.ui.notice;

import android.content.Context;

import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.ToastUtil;

import org.litepal.LitePal;

class HomeWorkSubmitHandler extends QGHttpHandler<StatusBean> {

    final HomeWorkCommit activity;

    HomeWorkSubmitHandler(HomeWorkCommit activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.mHandler.sendEmptyMessage(0);
        ToastUtil.show(activity, "请求超时 请重试");
        activity.committing = false;
        activity.updateCommitButton();
    }

    @Override
    public void onNetWorkFailure() {
        activity.mHandler.sendEmptyMessage(0);
        ToastUtil.show(activity, "网络连接失败");
        activity.committing = false;
        activity.updateCommitButton();
    }

    @Override
    public void onGetDataSuccess(StatusBean content) {
        activity.mHandler.sendEmptyMessage(0);
        if (content != null && content.status == 1) {
            activity.submitted = true;
            try {
                // Any exception from the draft delete is swallowed, so the success toast and
                // finish still happen.
                LitePal.deleteAll(HomeworkSubmitBean.class, "nid = ? and ccid = ?", activity.nid, activity.ccid);
            } catch (Exception e) {
            }
            ToastUtil.show(activity, "提交成功");
            // The finish runnable is posted rather than run here, so marking and finishing happen
            // in a later queue pass after this callback returns.
            activity.mHandler.post(new HomeWorkCommitFinishRunnable(this));
        } else {
            activity.committing = false;
            // A rejected reply that arrives after an earlier success shows the "already submitted"
            // toast instead of the retry prompt.
            if (activity.submitted) {
                ToastUtil.show(activity, "您已提交");
                return;
            }
            ToastUtil.show(activity, "发送失败 请重试");
        }
    }
}
