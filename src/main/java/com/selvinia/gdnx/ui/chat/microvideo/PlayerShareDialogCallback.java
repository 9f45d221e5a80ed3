/*
 * Callback for the player's share dialog. Confirming uploads the video info. Both confirm and
 * dismiss resume playback and restore the pause icon only when playState is 1.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.action.DialogTextCallback;

class PlayerShareDialogCallback implements DialogTextCallback {

	final SimpleVideoPlayer player;

	PlayerShareDialogCallback(SimpleVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onDialogText(String text) {

	}

	@Override
	public void onDialogConfirm() {
		player.uploadVideoInfo(player.videoBean);
		if (player.mediaPlayer != null
				&& player.playState == 1) {// 只有暂停的状态才运行
			player.mediaPlayer.start();
			player.playPauseButton
					.setImageResource(R.drawable.desk2_pause);
		}
		// Reset to -1 on both paths, so a later dialog does not resume based on a stale state.
		player.playState = -1;
	}

	@Override
	public void onDismissDialog() {
		if (player.mediaPlayer != null
				&& player.playState == 1) {// 只有暂停的状态才运行
			player.mediaPlayer.start();
			player.playPauseButton
					.setImageResource(R.drawable.desk2_pause);
		}
		player.playState = -1;
	}
}
