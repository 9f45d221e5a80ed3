/*
 * Forwards every click on the view it is attached to into the activity's refreshList, so the list
 * request runs again.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;

class AnnounceSubmitStateClickListener implements View.OnClickListener {
    final AnnounceSubmitStateListActivity activity;

    AnnounceSubmitStateClickListener(AnnounceSubmitStateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshList();
    }
}
