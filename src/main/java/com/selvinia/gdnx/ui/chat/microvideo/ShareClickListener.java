/*
 * Click handler that hides the player's controls, toggles pause and opens the share screen. The
 * bean it passes describes the current video: type, ids, collected and moved flags, a share URL, a
 * title with a fixed prefix, and the description or a fixed fallback text.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.text.TextUtils;
import android.view.View;

import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.util.AppUtil;

class ShareClickListener implements View.OnClickListener {

	final SimpleVideoPlayer player;

	ShareClickListener(SimpleVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View view) {
		player.hideControllers();
		player.togglePause();
		ShareLoveDeleteBean sldBean = new ShareLoveDeleteBean();
		sldBean.type = QXTTYPE.VIDEO;
		sldBean.rid = player.videoBean.getVideo_id();
		sldBean.oid = player.videoBean.getOid();
		sldBean.collected = player.videoBean.getCollected();
		sldBean.moved = player.movedFlag;
		ShareMessageBean msgBean = new ShareMessageBean();
		// The URL is built before shareMessageBean and videoBean are attached, so only the type,
		// ids and flags set above are present when buildShareUrl runs.
		msgBean.url = AppUtil.buildShareUrl(sldBean);
		msgBean.title = "【晨光学堂视频】 " + player.videoBean.getTitle();
		// An empty or null description falls back to the fixed text.
		if(!TextUtils.isEmpty(player.videoBean.getDesc())){
			msgBean.description = player.videoBean.getDesc();
		} else {
			msgBean.description ="来自晨光学堂的视频分享,速来围观啦！^v^";
		}
		sldBean.shareMessageBean = msgBean;
		sldBean.videoBean = player.videoBean;
		ShareLoveDelete.launch(player, sldBean);
	}
}
