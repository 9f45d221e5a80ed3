/*
 * Fills each ScoreBean of a batch via fillSelfScore, then posts the list to the fragment's handler
 * as code 4, which appends it to the shown scores.
 */
package com.selvinia.gdnx.ui.fragment;

import android.os.Message;

import com.selvinia.gdnx.bean.sql.ScoreBean;

import java.util.ArrayList;

class ScoreBatchTask implements Runnable {
    private final ExamFragment fragment;
    private final ArrayList scores;

    ScoreBatchTask(ExamFragment fragment, ArrayList scores) {
        this.fragment = fragment;
        this.scores = scores;
    }

    @Override
    public void run() {
        if (scores != null && scores.size() > 0) {
            for (int j = 0; j < scores.size(); j++) {
                ScoreBean scoreBean = (ScoreBean) scores.get(j);
                fragment.fillSelfScore(fragment.getActivity(), scoreBean);
            }
        }
        // Sent even when the batch is null or empty, since code 4 is where isLoading gets cleared.
        Message.obtain(fragment.handler, 4, scores).sendToTarget();
    }
}
