/*
 * Stores the tapped row position as the activity's fileType before calling chooseSchool, so the
 * new value is in place when chooseSchool runs.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;
import android.widget.AdapterView;

class PanListItemClickListener implements AdapterView.OnItemClickListener {
    PanListItemClickListener(PanListNewActivity activity) {
        this.activity = activity;
    }

    final PanListNewActivity activity;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.fileType = position;

        activity.chooseSchool();
    }
}
