/*
 * Shows the empty view in place of the folder list, only when page 1 is showing and an existing
 * adapter has no items.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.view.View;

class VideoFilesDirEmptyRunnable implements Runnable {

	final VideoFilesDirListActivity activity;

	VideoFilesDirEmptyRunnable(VideoFilesDirListActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.page == 1 && activity.adapter != null && activity.adapter.getCount() == 0) {
			activity.listView.setVisibility(View.GONE);
			activity.noDataView.setVisibility(View.VISIBLE);
		}
	}
}
