/*
 * Click listener with an empty onClick, so clicks on its view do nothing; owner is never read.
 */
package com.selvinia.gdnx.util.popubwindow;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PopupHelper owner;

    NoOpClickListener(PopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
