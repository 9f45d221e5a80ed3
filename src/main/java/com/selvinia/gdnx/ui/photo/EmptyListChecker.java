/*
 * Posted with a short delay, this swaps the video list for the empty-state text, but only on the
 * first page and only when the adapter holds no items.
 */
package com.selvinia.gdnx.ui.photo;

import android.view.View;

class EmptyListChecker implements Runnable{
	final VideoListNewActivity activity;
	
	EmptyListChecker(VideoListNewActivity videoListNewActivity){
		activity = videoListNewActivity;
	}
	
	@Override
	public void run() {
		// check if list has videos
		if (activity.pageIndex == 1) {
			if (activity.videoAdapter != null && activity.videoAdapter.getCount() == 0) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyText.setVisibility(View.VISIBLE);
				activity.emptyText.setText("暂无视频");
			}
		} 
	}
}
