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
		// Playback starts only in the foreground with a network. Otherwise the handler returns
		// early, and when offline it hands off to resumePlaybackCheck.
		case 1:
			if (activity.inBackground) {
				return;
			}
			if (!NetworkUtils.isConnected(activity)) {
				activity.resumePlaybackCheck();
				return;
			}
			activity.startPlayback();
			break;
		case 10001:
			activity.onClickPlay(null);
			break;
		case 10002:
			activity.onClickStop(null);
			break;
		case 10003:
			activity.onDisconnected();
			break;
		case 10004:
			activity.checkConnection();
			break;
		case 10005:
			activity.updateStatusView();
			break;
		case 10006:
			// The controls are hidden only while playing, so they stay visible when paused or
			// stopped.
			if(activity.status == LiveVideoPlayerActivity.PlayerStatus.PLAY) {
				activity.playLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
}
