package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the clicked position to openSchoolItemAlt; the view and row id are not used.
 */
class AppListItemClick3000Listener implements AdapterView.OnItemClickListener {

    final ApplicationAllActivity activity;

    AppListItemClick3000Listener( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openSchoolItemAlt(position);
    }
}
