/*
 * Message handler for the folder picker. A message whose what is 100010 refreshes the adapter, and
 * all others are ignored, so the adapter must exist before that message arrives.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class VideoFilesDirHandler extends WeakRefHandler {

	final VideoFilesDirListActivity activity;

	VideoFilesDirHandler(VideoFilesDirListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100010) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
