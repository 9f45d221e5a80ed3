/*
 * Click listener for the grade-vote list that keeps its fragment; a click on any row, header
 * included, does nothing.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.view.View;
import android.widget.AdapterView;

class GradeVoteItemClickListener implements AdapterView.OnItemClickListener {
    final GradeVoteFragment fragment;

    GradeVoteItemClickListener(GradeVoteFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }
}
