/*
 * Runnable that sorts the activity's album list with AlbumOidComparator, passes the sorted list to
 * the adapter and refreshes the view.
 */
package com.selvinia.gdnx.ui.photo;

import java.util.Collections;

class AlbumListSorter implements Runnable {
    final AblumListActivity activity;

    AlbumListSorter(AblumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null or empty list is skipped, and the adapter keeps its current data.
        if (activity.albumList != null && activity.albumList.size() > 0) {
            Collections.sort(activity.albumList, activity.new AlbumOidComparator());
            activity.adapter.setAlbums(activity.albumList);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
