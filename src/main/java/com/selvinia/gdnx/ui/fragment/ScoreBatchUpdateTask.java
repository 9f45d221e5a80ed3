/*
 * Fills each ScoreBean of a list via fillSelfScore, then posts it to the fragment's handler as
 * code 7, which stores the items and merges them at the top.
 */
package com.selvinia.gdnx.ui.fragment;

import android.os.Message;

import com.selvinia.gdnx.bean.sql.ScoreBean;

import java.util.List;

class ScoreBatchUpdateTask implements Runnable {
    private final ExamFragment fragment;
    private final List list;

    ScoreBatchUpdateTask(ExamFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                ScoreBean scoreBean = (ScoreBean) list.get(j);
                fragment.fillSelfScore(fragment.getActivity(), scoreBean);
            }
        }
        // Posted for a null or empty list too; code 7 then does nothing.
        Message.obtain(fragment.handler, 7, list).sendToTarget();
    }
}
