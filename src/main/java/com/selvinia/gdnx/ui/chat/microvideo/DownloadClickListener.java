/*
 * Click handler that asks the player to download the media path of its current video bean.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {

	final SimpleVideoPlayer player;

	DownloadClickListener(SimpleVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		player.downloadVideo(player.videoBean.getMedia());
	}
}
