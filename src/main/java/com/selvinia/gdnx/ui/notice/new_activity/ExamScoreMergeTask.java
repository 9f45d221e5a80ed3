/*
 * Runs computeSelfScore on each score of its list and posts the list as MSG_REFRESH, where
 * ExamHandler puts it in front of the held scores, or saves it and reloads when an sId is already
 * known.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.os.Message;

import com.selvinia.gdnx.bean.sql.ScoreBean;

import java.util.List;

class ExamScoreMergeTask implements Runnable {
    final ExamActivity activity;
    final List scores;

    ExamScoreMergeTask(ExamActivity activity, List scores) {
        this.activity = activity;
        this.scores = scores;
    }

    public void run() {
        if (this.scores != null && this.scores.size() > 0) {
            for (int i = 0; i < this.scores.size(); i++) {
                ScoreBean score = (ScoreBean) this.scores.get(i);
                this.activity.computeSelfScore(this.activity, score);
            }
        }
        Message.obtain(this.activity.mHandler, ExamActivity.MSG_REFRESH, this.scores).sendToTarget();
    }
}
