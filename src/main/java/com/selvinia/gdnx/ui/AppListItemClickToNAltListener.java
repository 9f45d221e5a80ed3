package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Like AppListItemClickToNListener, this passes the clicked position unchanged to openMineItem.
 */
class AppListItemClickToNAltListener implements AdapterView.OnItemClickListener {

    final ApplicationAllActivity activity;

    AppListItemClickToNAltListener( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openMineItem(position);
    }
}
