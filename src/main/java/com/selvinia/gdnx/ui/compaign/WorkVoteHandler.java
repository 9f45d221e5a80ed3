/*
 * Handles the raw JSON reply to toggling a vote on a work on the work detail screen. On status 1
 * it flips the voted flag between 0 and 1, changes the vote count by one, swaps the heart icon
 * between its voted and unvoted images, shows the new count and notifies work observers. Any other
 * status shows the server message. Network failure and timeout re-enable the heart icon and show a
 * toast.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.CompainWorkSubject;
import com.selvinia.gdnx.util.ToastUtil;

import org.json.JSONObject;

class WorkVoteHandler extends QGHttpHandler<StatusBean> {

    final CompainWorkDetailActivity activity;

    WorkVoteHandler(CompainWorkDetailActivity activity, Context context, boolean isdialog, boolean isReturnString) {
        super(context, isdialog, isReturnString);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(StatusBean t) {

    }

    @Override
    public void onGetDataSuccess(String json) {
        try {
            // The icon is turned back on first, so even an unparseable reply leaves the heart
            // tappable.
            activity.heartIcon.setEnabled(true);
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                // Example: 12 votes with voted 0 become 13 with voted 1; 12 votes with voted 1
                // become 11 with voted 0.
                int count = Integer.valueOf(activity.compainWork.getVotes());
                if (activity.compainWork.getVoted() == 0) {
                    activity.heartIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.voted));
                    activity.compainWork.setVoted(1);
                    activity.compainWork.setVotes(count + 1);
                    activity.voteCount.setText(activity.compainWork.getVotes() + "");
                    ToastUtil.show(activity.getApplicationContext(), "投票成功");
                } else {
                    activity.heartIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote));
                    activity.compainWork.setVoted(0);
                    activity.compainWork.setVotes(count - 1);
                    activity.voteCount.setText(activity.compainWork.getVotes() + "");
                    ToastUtil.show(activity.getApplicationContext(), "取消投票成功");
                }
                CompainWorkSubject.getInstance().notifyCompainWork(activity.compainWork);
            } else {
                // getString throws when message is absent, and the catch below turns that into the
                // generic failure toast.
                String message = jsonObject.getString("message");
                ToastUtil.show(activity, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(activity, "投票失败，请稍候再试");
        }
    }

    @Override
    public void onNetWorkFailure() {
        activity.heartIcon.setEnabled(true);
        ToastUtil.show(activity, "网络连接失败，请检查您的网络设置");
    }

    @Override
    public void onNetWorkTimeOut() {
        activity.heartIcon.setEnabled(true);
        ToastUtil.show(activity, "网络连接超时，请重试");
    }
}
