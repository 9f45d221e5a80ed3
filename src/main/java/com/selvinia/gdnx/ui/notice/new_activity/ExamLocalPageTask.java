/*
 * Runs computeSelfScore over every score of its given list and then posts the list, null or empty
 * included, as MSG_LOCAL_DATA, where ExamHandler appends it under writeLock and advances dbOffset.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.os.Message;

import com.selvinia.gdnx.bean.sql.ScoreBean;

import java.util.ArrayList;

class ExamLocalPageTask implements Runnable {
    final ExamActivity activity;
    final ArrayList scores;

    ExamLocalPageTask(ExamActivity activity, ArrayList scores) {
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
        Message.obtain(this.activity.mHandler, ExamActivity.MSG_LOCAL_DATA, this.scores).sendToTarget();
    }
}
