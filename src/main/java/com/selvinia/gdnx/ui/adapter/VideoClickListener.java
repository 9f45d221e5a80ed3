/*
 * Reports a tap on one video row to the owning VideoListAdapter's listener, passing false and the
 * bound video; nothing happens when no listener is set.
 */
package com.selvinia.gdnx.ui.adapter;

import android.view.View;

import com.selvinia.gdnx.bean.sql.VideoBean;

/**
 * Enclosing VideoListAdapter
 */
class VideoClickListener implements android.view.View.OnClickListener {

	final VideoListAdapter owner;
	final VideoBean video;
	
	VideoClickListener(VideoListAdapter adapter, VideoBean videoBean) {
		super();
		owner = adapter;
		video = videoBean;
	}

	@Override
	public void onClick(View arg0) {
		if (owner.listener != null) owner.listener.onVideoResult(false, video);
	}

}
