/*
 * Opens ScoreDetailActivity for a tapped row, passing its ScoreBean under the "score" extra and
 * starting it from the fragment.
 */
package com.selvinia.gdnx.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.ui.notice.score.ScoreDetailActivity;

/**
 * ListView 项点击监听器，跳转到详情 Activity
 */
class ExamScoreItemClickListener implements AdapterView.OnItemClickListener {
    final ExamFragment fragment;

    ExamScoreItemClickListener(ExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the adapter the AdapterView actually holds, so position is
        // resolved there; a null item starts nothing.
        ScoreBean exam = (ScoreBean) parent.getAdapter().getItem(position);
        if (exam != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), ScoreDetailActivity.class)
                    .putExtra("score", exam));
        }
    }
}
