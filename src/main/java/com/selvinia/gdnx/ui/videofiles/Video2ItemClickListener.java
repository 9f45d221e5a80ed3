/*
 * Converts the tapped VideoFileBean into a new VideoBean carrying its id, media, duration, oid,
 * title and collected flag, then passes it to the activity's onVideoResult with false. Null items
 * are ignored.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.view.View;
import android.widget.AdapterView;

import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.bean.sql.VideoFileBean;

class Video2ItemClickListener implements AdapterView.OnItemClickListener {

	final Video2ListActivity activity;

	Video2ItemClickListener(Video2ListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires the adapter to hold VideoFileBean items; any other type throws
		// ClassCastException.
		VideoFileBean bean = (VideoFileBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			VideoBean videoBean = new VideoBean();
			videoBean.setVideo_id(bean.getVideo_id());
			videoBean.setMedia(bean.getMedia());
			videoBean.setDuration(bean.getDuration());
			videoBean.setOid(bean.getOid());
			videoBean.setTitle(bean.getTitle());
			videoBean.setCollected(bean.getCollected());
			activity.onVideoResult(false, videoBean);
		}
	}
}
