package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Like AppListItemClickMListener, this sends the clicked position to openClassItem and ignores the
 * view.
 */
class AppListItemClickMAltListener implements AdapterView.OnItemClickListener {

    final ApplicationAllActivity activity;

    AppListItemClickMAltListener( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openClassItem(position);
    }
}
