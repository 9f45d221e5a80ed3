/*
 * Loads, when run, the activity session's messages of type 3 or 4, newest first by sendtime, and
 * shows them in the activity's grid through a new ThumbnailGridAdapter.
 */
package com.selvinia.gdnx.ui.chat.player;

import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.adapter.ThumbnailGridAdapter;

import org.litepal.LitePal;

class ChatMediaLoader implements Runnable{
	final ChatMediaAllAcitivity activity;
	ChatMediaLoader(ChatMediaAllAcitivity activity) {
		this.activity = activity;
	}

	private void loadMediaInfo(){
		activity.messages=LitePal.where("sid = ? and (type = 3 or type =4)",
				String.valueOf(activity.sessionId))
				.order("sendtime desc")
				.find(MessageInfo.class);
		// The adapter receives the same list just stored in activity.messages.
		activity.adapter = new ThumbnailGridAdapter(activity, activity.messages);
		activity.gridView.setAdapter(activity.adapter);
	}


	/**
	 * 加载媒体信息
	 */
	@Override
	public void run() {
		loadMediaInfo();

	}
}
