/*
 * Shows the student score list posted as message what 0 in ScoreDetailActivity. A non-empty list
 * goes into scoreAdapter and replaces the tip view; a null or empty list hides the list and shows
 * a fixed tip text.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.bean.ScoreStudentBean;
import com.selvinia.gdnx.util.WeakRefHandler;

import java.util.List;

class ScoreListHandler extends WeakRefHandler {

    final ScoreDetailActivity activity;

    ScoreListHandler(ScoreDetailActivity activity, Context context, Handler.Callback callBack) {
        super(context, callBack);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // This is an unchecked cast, so any sender of message 0 must put a List of
            // ScoreStudentBean, or null, in obj.
            List<ScoreStudentBean> list = (List<ScoreStudentBean>) msg.obj;
            if (list != null && list.size() > 0) {
                activity.tipView.setVisibility(View.GONE);
                activity.scoreListView.setVisibility(View.VISIBLE);
                activity.scoreAdapter.setStudents(list);
                activity.scoreAdapter.notifyDataSetChanged();
            } else {
                // The list is set to INVISIBLE rather than GONE, so it keeps its layout space
                // while the tip is shown.
                activity.scoreListView.setVisibility(View.INVISIBLE);
                activity.tipView.setVisibility(View.VISIBLE);
                activity.tipView.setText("没有获取到相关数据");
            }
        }
    }
}
