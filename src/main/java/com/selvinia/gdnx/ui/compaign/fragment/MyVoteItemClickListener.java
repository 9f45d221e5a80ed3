/*
 * Item click listener created with a CompainMyVoteFragment, which it keeps in the fragment field
 * for use from onItemClick.
 */
package com.selvinia.gdnx.ui.compaign.fragment;

import android.view.View;
import android.widget.AdapterView;

class MyVoteItemClickListener implements AdapterView.OnItemClickListener {
    final CompainMyVoteFragment fragment;

    MyVoteItemClickListener(CompainMyVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
