/*
 * Click listener for the vote-count list that keeps its fragment; a click on any row, header
 * included, does nothing.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.view.View;
import android.widget.AdapterView;

class CompainVoteItemClickListener implements AdapterView.OnItemClickListener {
    final CompainVoteFragment fragment;

    CompainVoteItemClickListener(CompainVoteFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }
}
