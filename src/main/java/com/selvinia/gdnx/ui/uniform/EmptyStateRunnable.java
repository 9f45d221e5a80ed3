/*
 * Switches the uniform activity screen to its empty view when the first page has loaded and the
 * adapter holds no rows.
 */
package com.selvinia.gdnx.ui.uniform;

import android.view.View;

class EmptyStateRunnable implements Runnable {
    final SchoolUniformActivity activity;

    EmptyStateRunnable(SchoolUniformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Later pages never hide the list, and this runnable never shows it again.
        if (activity.pageIndex == 1 && activity.adapter != null) {
            if (activity.adapter != null && activity.adapter.getCount() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
