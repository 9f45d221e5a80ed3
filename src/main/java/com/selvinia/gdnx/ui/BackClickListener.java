/*
 * Relays every click on the view it is set on to the held activity's back() method.
 */
package com.selvinia.gdnx.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }

}
