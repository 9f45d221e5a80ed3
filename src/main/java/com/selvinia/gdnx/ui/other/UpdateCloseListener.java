/*
 * Click listener that closes UpdateActivity by calling finish on it, whatever view was clicked.
 */
package com.selvinia.gdnx.ui.other;

import android.view.View;

class UpdateCloseListener implements View.OnClickListener {
    final UpdateActivity updateActivity;

    UpdateCloseListener(UpdateActivity updateActivity) {
        this.updateActivity = updateActivity;
    }

    @Override
    public void onClick(View v) {
        updateActivity.finish();
    }
}
