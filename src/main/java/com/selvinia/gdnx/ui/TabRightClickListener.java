/*
 * Click listener that calls tabRightClick on the BaseActivity it was built with, ignoring the
 * clicked view.
 */
package com.selvinia.gdnx.ui;

import android.view.View;

class TabRightClickListener implements View.OnClickListener {

    final BaseActivity activity;

    TabRightClickListener( final BaseActivity base ) {
        activity = base;
    }

    @Override
    public void onClick(View v) {
        activity.tabRightClick();
    }
}
