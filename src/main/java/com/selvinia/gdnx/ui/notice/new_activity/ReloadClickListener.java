/*
 * Reloads the announcement list from its first page each time the view it is set on is clicked.
 */
package com.selvinia.gdnx.ui.notice.new_activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final BannounceActivity activity;

    ReloadClickListener(BannounceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFirstPage();
    }

}
