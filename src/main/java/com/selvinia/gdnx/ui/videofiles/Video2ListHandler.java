/*
 * Message handler for the video list. A message whose what is 100010 refreshes the adapter, and
 * any other message is ignored.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class Video2ListHandler extends WeakRefHandler {

	final Video2ListActivity activity;

	Video2ListHandler(Video2ListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100010) {
			activity.videoAdapter.notifyDataSetChanged();
		}
	}
}
