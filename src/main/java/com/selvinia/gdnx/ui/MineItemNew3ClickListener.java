/*
 * Forwards an item click's position to ApplicationAllActivity.openMineItem with no bounds check.
 */
package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Like MineItemDefaultClickListener, this passes the clicked position unchanged to openMineItem.
 */
class MineItemNew3ClickListener implements AdapterView.OnItemClickListener {

    /**
     * Set once in the constructor; the listener keeps this activity reachable while it stays
     * registered.
     */
    final ApplicationAllActivity activity;

    MineItemNew3ClickListener( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openMineItem(position);
    }
}
