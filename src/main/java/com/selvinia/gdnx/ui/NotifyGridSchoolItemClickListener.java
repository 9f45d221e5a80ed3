package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Like NotifyGridNewSchoolItemClickListener, this sends the clicked position to openSchoolItem and
 * ignores the view.
 */
class NotifyGridSchoolItemClickListener implements AdapterView.OnItemClickListener {

    final ApplicationAllActivity activity;

    NotifyGridSchoolItemClickListener(final ApplicationAllActivity base) {
        activity = base;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openSchoolItem(position);
    }
}
