package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.View;

class MediaClickListener implements View.OnClickListener {

	final SimpleVideoPlayer player;

	MediaClickListener(SimpleVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		// Uses the bean's media value as the download source. videoBean must be non-null.
		player.downloadVideo(player.videoBean.getMedia());
	}
}
