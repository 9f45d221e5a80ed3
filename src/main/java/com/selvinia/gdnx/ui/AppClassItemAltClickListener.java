/*
 * Forwards an item click from a list or grid to the owning activity's openClassItem, passing only
 * the clicked position; the view and id are not used.
 */
package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

class AppClassItemAltClickListener implements AdapterView.OnItemClickListener {

    final ApplicationAllActivity activity;

    AppClassItemAltClickListener( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openClassItem(position);
    }
}
