/*
 * Opens ScoreDetailActivity for a tapped row, passing the adapter's ScoreBean as the "score"
 * extra; positions at or beyond activity.scores.size() and null items are ignored.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.ui.notice.score.ScoreDetailActivity;

class ExamItemClickListener implements AdapterView.OnItemClickListener {
    final ExamActivity activity;

    ExamItemClickListener(ExamActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bound is taken from activity.scores, while the item itself is read from the adapter.
        if (position < this.activity.scores.size()) {
            ScoreBean score = (ScoreBean) parent.getAdapter().getItem(position);
            if (score != null) {
                this.activity.startActivity(new Intent(this.activity, ScoreDetailActivity.class).putExtra("score", score));
            }
        }
    }
}
