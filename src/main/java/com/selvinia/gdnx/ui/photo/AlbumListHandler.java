/*
 * Refreshes the album list activity's adapter when a message whose what is 100010 arrives; any
 * other message is ignored.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;
import android.os.Message;

import com.selvinia.gdnx.util.WeakRefHandler;

class AlbumListHandler extends WeakRefHandler {
	final AblumListActivity activity;

	AlbumListHandler(AblumListActivity ablumListActivity, Context context) {
		super(context);
		activity = ablumListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100010) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
