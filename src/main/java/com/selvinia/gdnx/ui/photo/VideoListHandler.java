/*
 * Refreshes the video list adapter when a message whose what is 100010 arrives through this
 * weak-reference handler; any other message is ignored.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class VideoListHandler extends WeakRefHandler {
	final VideoListNewActivity activity;

	VideoListHandler(VideoListNewActivity videoListNewActivity, Context context) {
		super(context);
		activity = videoListNewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100010) {
			activity.videoAdapter.notifyDataSetChanged();
		}
	}
}
