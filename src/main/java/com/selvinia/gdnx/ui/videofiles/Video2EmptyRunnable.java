/*
 * Replaces the video list with the empty-state text only when page 1 is showing and an existing
 * adapter is empty. Later pages and populated lists are left untouched.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.view.View;

class Video2EmptyRunnable implements Runnable {

	final Video2ListActivity activity;

	Video2EmptyRunnable(Video2ListActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.page == 1 && activity.videoAdapter != null && activity.videoAdapter.getCount() == 0) {
			activity.videoListView.setVisibility(View.GONE);
			activity.noDataView.setVisibility(View.VISIBLE);
			activity.noDataView.setText("暂无视频");
		}
	}
}
