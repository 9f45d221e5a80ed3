package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Like AppListItemClickAccessListener, this sends the clicked position to openSchoolItem and
 * ignores the view.
 */
class AppListItemClickAccessAltListener implements AdapterView.OnItemClickListener {

    final ApplicationAllActivity activity;

    AppListItemClickAccessAltListener(final ApplicationAllActivity base) {
        activity = base;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openSchoolItem(position);
    }
}
