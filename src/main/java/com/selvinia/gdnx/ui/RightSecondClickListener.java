/*
 * Click listener that calls rightSecondClick on the BaseActivity it was built with, ignoring the
 * clicked view.
 */
package com.selvinia.gdnx.ui;

import android.view.View;

class RightSecondClickListener implements View.OnClickListener {

    final BaseActivity activity;

    RightSecondClickListener( final BaseActivity base ) {
        activity = base;
    }

    @Override
    public void onClick(View v) {
        activity.rightSecondClick();
    }
}
