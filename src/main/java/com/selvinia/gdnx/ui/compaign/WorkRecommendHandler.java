/*
 * Handles the raw JSON reply to toggling a recommendation on the work detail screen. On status 1
 * it flips the work's recommended flag, moves its count by one, swaps the heart icon, updates the
 * count text and notifies work observers. On any other status it shows the server's message. The
 * heart icon is re-enabled on every outcome, including network failure and timeout.
 */
package com.selvinia.gdnx.ui.compaign;

import android.content.Context;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.StatusBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.ui.observer.CompainWorkSubject;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;

import org.json.JSONObject;

class WorkRecommendHandler extends QGHttpHandler<StatusBean> {

    final CompainWorkDetailActivity activity;

    WorkRecommendHandler(CompainWorkDetailActivity activity, Context context, boolean isdialog, boolean isReturnString) {
        super(context, isdialog, isReturnString);
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(StatusBean t) {

    }

    @Override
    public void onGetDataSuccess(String json) {
        try {
            // The icon is enabled before parsing, so a malformed reply caught below cannot leave
            // the button disabled.
            activity.heartIcon.setEnabled(true);
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                // Example: with 5 recommends and recommended 0, the work becomes recommended 1
                // with 6; from recommended 1 with 6, it returns to 0 with 5.
                int count = Integer.valueOf(activity.compainWork.getRecommends());
                if (activity.compainWork.getRecommended() == 0) {
                    activity.heartIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.task_recommend));
                    activity.compainWork.setRecommended(1);
                    activity.compainWork.setRecommends(count + 1);
                    activity.voteCount.setText(activity.compainWork.getRecommends() + "");
                    ToastUtil.show(activity.getApplicationContext(), "推荐成功");
                } else {
                    activity.heartIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.task_norecommend));
                    activity.compainWork.setRecommended(0);
                    activity.compainWork.setRecommends(count - 1);
                    activity.voteCount.setText(activity.compainWork.getRecommends() + "");
                    ToastUtil.show(activity.getApplicationContext(), "取消推荐成功");
                }
                // Observers receive the same work object that was just changed.
                CompainWorkSubject.getInstance().notifyCompainWork(activity.compainWork);
            } else {
                String message = jsonObject.getString("message");
                ToastUtil.show(activity, message);
            }
        } catch (Exception e) {
            // Malformed JSON, a missing status or message field, or a failed count parse all land
            // here and show a fixed failure toast.
            e.printStackTrace();
            if (!AppUtil.isType2User(activity)) {
                ToastUtil.show(activity, "投票失败，请稍候再试");
            } else {
                ToastUtil.show(activity, "投票失败，请稍候再试");
            }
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
