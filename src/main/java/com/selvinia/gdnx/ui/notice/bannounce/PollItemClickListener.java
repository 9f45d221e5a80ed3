/*
 * Grid click listener that passes the activity's current mediaList and the clicked position to
 * openMediaItem; the clicked view and row id are not used.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;
import android.widget.AdapterView;

class PollItemClickListener implements AdapterView.OnItemClickListener {
    final BannounceDetailActivityNew activity;

    PollItemClickListener(BannounceDetailActivityNew bannounceDetailActivityNew) {
        activity = bannounceDetailActivityNew;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.openMediaItem(activity.mediaList, position);
    }
}
