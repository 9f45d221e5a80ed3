/*
 * A tap takes the folder at that position from the activity's items, calls moveToDir with it and
 * closes the activity. Nothing happens when items is null or empty.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.VideoFilesBean;

class VideoFilesDirItemClickListener implements AdapterView.OnItemClickListener {

	final VideoFilesDirListActivity activity;

	VideoFilesDirItemClickListener(VideoFilesDirListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.items != null && activity.items.size() > 0){
			// The position indexes items directly, so items must be in the same order as the
			// adapter.
			VideoFilesBean item = activity.items.get(position);
			activity.moveToDir(item);
			activity.finish();
		}
	}
}
