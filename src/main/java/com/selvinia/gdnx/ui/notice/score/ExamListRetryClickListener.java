/*
 * Click listener that restarts ExamList loading through startLoad on any tap of its view.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.view.View;

final class ExamListRetryClickListener implements View.OnClickListener {
    final ExamList activity;

    ExamListRetryClickListener(ExamList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startLoad();
    }
}
