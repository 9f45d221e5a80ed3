/*
 * Runs the player activity's actions on the given Looper, chosen by message code: play, pause,
 * disconnect handling, connection checks, status refresh and hiding the controls. The resume check
 * starts playback only when the activity is in the foreground and the network is connected.
 */
package com.selvinia.gdnx.ui.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.selvinia.gdnx.util.NetworkUtils;

class PlayerHandler extends Handler {
	
	final LiveVideoPlayerActivity activity;
	
	PlayerHandler(LiveVideoPlayerActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LiveVideoPlayerActivity.MSG_RESUME_CHECK:
			// A resume check that arrives while the activity is in the background is dropped.
			if (activity.inBackground) {
				return;
			}
			// Without a network it calls resumePlaybackCheck again instead of starting playback.
			if (!NetworkUtils.isConnected(activity)) {
				activity.resumePlaybackCheck();
				return;
			}
			activity.startPlayback();
			break;
		case LiveVideoPlayerActivity.MSG_PLAY:
			activity.onClickPlay(null);
			break;
		case LiveVideoPlayerActivity.MSG_PAUSE:
			activity.onClickStop(null);
			break;
		case LiveVideoPlayerActivity.MSG_CONNECT_CHECK:
			activity.onDisconnected();
			break;
		case LiveVideoPlayerActivity.MSG_RETRY_START:
			activity.checkConnection();
			break;
		case LiveVideoPlayerActivity.MSG_REFRESH:
			activity.updateStatusView();
			break;
		case LiveVideoPlayerActivity.MSG_HIDE_CONTROLS:
			// The controls are hidden only while the status is PLAY, so they stay visible while
			// paused or stopped.
			if(activity.status == LiveVideoPlayerActivity.PlayerStatus.PLAY) {
				activity.playLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
}
