/*
 * Relays every click on the view it is set on to the held activity's rightClick() method.
 */
package com.selvinia.gdnx.ui;

import android.view.View;

class RightClickListener implements View.OnClickListener {

    final BaseActivity activity;

    RightClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rightClick();
    }
}
