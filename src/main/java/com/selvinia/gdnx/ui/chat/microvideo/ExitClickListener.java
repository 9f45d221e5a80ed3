/*
 * Click handler that releases the player's media resources first and only then finishes the player
 * screen.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final SimpleVideoPlayer player;

	ExitClickListener(SimpleVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		player.releasePlayer();
		player.finish();
	}
}
