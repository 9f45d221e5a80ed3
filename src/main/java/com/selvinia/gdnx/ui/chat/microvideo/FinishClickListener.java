/*
 * Click handler that finishes the player screen without releasing its media player first.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final SimpleVideoPlayer player;

	FinishClickListener(SimpleVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		player.finish();
	}
}
