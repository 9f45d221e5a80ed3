/*
 * Click listener that sends every click on its view to ExamFragment.reloadScores, whichever view
 * was clicked.
 */
package com.selvinia.gdnx.ui.fragment;

import android.view.View;

class ExamFragmentClickListener implements View.OnClickListener {
    final ExamFragment fragment;

    ExamFragmentClickListener(ExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadScores();
    }
}
