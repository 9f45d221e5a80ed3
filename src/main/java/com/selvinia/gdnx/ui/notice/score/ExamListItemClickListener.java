/*
 * Opens ScoreDetailActivity for the tapped row, passing the adapter's ScoreBean under the "score"
 * extra that the detail screen reads in initData.
 */
package com.selvinia.gdnx.ui.notice.score;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.ScoreBean;

final class ExamListItemClickListener implements AdapterView.OnItemClickListener {
    final ExamList activity;

    ExamListItemClickListener(ExamList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter at the clicked position; a null item opens nothing.
        ScoreBean score = (ScoreBean) parent.getAdapter().getItem(position);
        if (score != null) {
            activity.startActivity(new Intent(activity, ScoreDetailActivity.class).putExtra("score", score));
        }
    }
}
