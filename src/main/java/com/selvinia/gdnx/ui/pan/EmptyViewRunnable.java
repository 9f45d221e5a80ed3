/*
 * Shows the "no files" placeholder on the directory list activity, but only when it is on its
 * first page and the adapter holds zero items.
 */
package com.selvinia.gdnx.ui.pan;

import android.view.View;

import com.selvinia.gdnx.ui.adapter.PanDirListAdapter;

class EmptyViewRunnable implements Runnable {
    final PanDirListActivity dirListActivity;

    EmptyViewRunnable(PanDirListActivity panDirListActivity) {
        this.dirListActivity = panDirListActivity;
    }

    public void run() {
        PanDirListAdapter listAdapter;
        // Any one of these checks stops the update: a later page, a missing adapter or rows
        // already in the adapter leave the empty view as it is.
        if (this.dirListActivity.pageIndex != 1 || (listAdapter = this.dirListActivity.adapter) == null || listAdapter.getCount() != 0) {
            return;
        }
        this.dirListActivity.emptyView.setVisibility(View.VISIBLE);
        this.dirListActivity.emptyView.setText("暂无文件");
    }
}
