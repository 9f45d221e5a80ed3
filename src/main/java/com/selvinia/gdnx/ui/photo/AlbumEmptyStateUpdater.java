/*
 * Runnable that hides the album list and shows the no-data view when the first page has loaded and
 * the adapter holds no items.
 */
package com.selvinia.gdnx.ui.photo;

import android.view.View;

class AlbumEmptyStateUpdater implements Runnable {
    final AblumListActivity activity;

    AlbumEmptyStateUpdater(AblumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only page 1 can switch to the empty state, so a later page that adds nothing leaves the
        // current list visible.
        if (activity.pageNumber == 1) {
            if (activity.adapter != null && activity.adapter.getCount() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.noDataView.setVisibility(View.VISIBLE);
            }
        }
    }
}
