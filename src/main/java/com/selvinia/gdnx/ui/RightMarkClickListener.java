/*
 * Click listener that calls rightMarkClick on the BaseActivity it was built with, ignoring the
 * clicked view.
 */
package com.selvinia.gdnx.ui;

import android.view.View;

class RightMarkClickListener implements View.OnClickListener {

    final BaseActivity activity;

    RightMarkClickListener( final BaseActivity base ) {
        activity = base;
    }

    @Override
    public void onClick(View v) {
        activity.rightMarkClick();
    }
}
