/*
 * Every click asks the activity to load its next page.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.view.View;

class ExamRetryClickListener implements View.OnClickListener {
    final ExamActivity activity;

    ExamRetryClickListener(ExamActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.loadNextPage();
    }
}
