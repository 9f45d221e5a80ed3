/*
 * Opens the media entry at the clicked grid position through openMedia. Clicks are ignored when
 * mediaBeans is null or empty, or when the position is negative, which includes AdapterView's
 * invalid position of -1.
 */
package com.selvinia.gdnx.ui.notice;

import android.view.View;
import android.widget.AdapterView;

class MediaItemClickListener implements AdapterView.OnItemClickListener {

    final HomeWorkDetail activity;

    MediaItemClickListener(HomeWorkDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.mediaBeans != null && activity.mediaBeans.size() > 0 && position >= 0) {
            activity.openMedia(activity.mediaBeans.get(position));
        }
    }
}
