package com.selvinia.gdnx.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Like AppClassItemAltClickListener, this sends the clicked position to openClassItem and ignores the
 * view.
 */
class AppClassItemClickListener implements AdapterView.OnItemClickListener {

    final ApplicationAllActivity activity;

    AppClassItemClickListener( final ApplicationAllActivity a ) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openClassItem(position);
    }
}
