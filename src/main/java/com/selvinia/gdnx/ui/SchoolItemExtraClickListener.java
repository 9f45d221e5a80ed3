/*
 * Forwards a tap on an adapter view item to the activity's openSchoolItemExtra with the tapped
 * position; the view and id are ignored.
 */
package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

class SchoolItemExtraClickListener implements AdapterView.OnItemClickListener {

    final ApplicationAllActivity activity;

    SchoolItemExtraClickListener( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openSchoolItemExtra(position);
    }
}
