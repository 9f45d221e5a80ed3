/*
 * Grid click listener for the file detail screen that passes the clicked position to the
 * activity's openMedia; the clicked view and row id are not used.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final AnnounceSubmitFileDetailActivity activity;

    FileItemClickListener(AnnounceSubmitFileDetailActivity announceSubmitFileDetailActivity) {
        activity = announceSubmitFileDetailActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.openMedia(position);
    }
}
