/*
 * Forwards an adapter item click to ApplicationAllActivity.openSchoolItemBasic, passing only the
 * clicked position; the parent, view and id are not used.
 */
package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

class SchoolItemBasicClickListener implements AdapterView.OnItemClickListener {

    final ApplicationAllActivity activity;

    SchoolItemBasicClickListener( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openSchoolItemBasic(position);
    }
}
