/*
 * Runnable that shows the empty view when the first page of the photo list is empty. Its text is
 * chosen by photoMode: a photo message in photo mode, a video message otherwise.
 */
package com.selvinia.gdnx.ui.photo;

import android.view.View;

class PhotoEmptyStateUpdater implements Runnable {
    final ClassPhotoListActivity activity;

    PhotoEmptyStateUpdater(ClassPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only page 1 can show the empty view, so later pages that return nothing keep the loaded
        // items visible.
        if (activity.pageIndex == 1) {
            if (activity.photoAdapter != null && activity.photoAdapter.getCount() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                if (activity.photoMode) {
                    activity.emptyView.setText("暂无照片");
                } else {
                    activity.emptyView.setText("暂无视频");
                }
            }
        }
    }
}
