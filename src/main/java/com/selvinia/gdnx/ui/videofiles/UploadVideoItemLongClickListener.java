/*
 * Long-pressing any item except the last add slot removes that path from the activity's videoPaths
 * and refreshes the adapter.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.view.View;
import android.widget.AdapterView;

class UploadVideoItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final UploadVideoNewActivity activity;

	UploadVideoItemLongClickListener(UploadVideoNewActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != activity.photoAdapter.getCount() - 1){
			if (activity.videoPaths != null && activity.videoPaths.size() > position){
				activity.videoPaths.remove(position);
				activity.photoAdapter.setPaths(activity.videoPaths);
			}else {
				activity.videoPaths = activity.photoAdapter.getPicPaths();
				activity.videoPaths.remove(position);
				activity.photoAdapter.setPaths(activity.videoPaths);
			}
		}
		// Returning true consumes every long press, even on the add slot, so no normal click
		// follows it.
		return true;
	}
}
