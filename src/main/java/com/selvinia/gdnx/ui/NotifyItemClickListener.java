/*
 * Turns an item click into a call on the activity held since construction; the clicked view and
 * the row id play no part.
 */
package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked position to openNotifyItem.
 */
class NotifyItemClickListener implements AdapterView.OnItemClickListener {

    final ApplicationAllActivity activity;

    NotifyItemClickListener( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openNotifyItem(position);
    }
}
