package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final SimpleVideoPlayer player;

	ActionClickListener(SimpleVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		// Delegates straight to replay. No state is checked here.
		player.replay();
	}
}
