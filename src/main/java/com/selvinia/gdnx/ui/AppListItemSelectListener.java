package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Despite its name, this handles clicks and passes the position to openNotifyItem.
 */
class AppListItemSelectListener implements AdapterView.OnItemClickListener {

    final ApplicationAllActivity activity;

    AppListItemSelectListener( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openNotifyItem(position);
    }
}
