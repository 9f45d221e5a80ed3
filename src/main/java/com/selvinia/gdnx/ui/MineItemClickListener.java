/*
 * Forwards an adapter item click to ApplicationAllActivity.openMineItem with the clicked position;
 * the parent, view and id are not used.
 */
package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

class MineItemClickListener implements AdapterView.OnItemClickListener {

    final ApplicationAllActivity activity;

    MineItemClickListener( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openMineItem(position);
    }
}
