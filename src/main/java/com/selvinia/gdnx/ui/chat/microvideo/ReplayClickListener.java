/*
 * Click handler that delegates to the player's replay method.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {

	final SimpleVideoPlayer player;

	ReplayClickListener(SimpleVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		player.replay();
	}
}
