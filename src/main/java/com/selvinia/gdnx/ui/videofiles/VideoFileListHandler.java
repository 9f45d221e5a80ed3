/*
 * Handles one fetched page of videos for the list. A non-empty reply updates totalCount, then
 * saves each item to the database and appends it to the activity's videoList. After that it
 * re-sorts the whole list with OidDescComparator and refreshes the adapter. An empty or null reply
 * calls refreshList only on page 1, and network errors post the delayed album id log and show a
 * toast.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.VideoFileListBean;
import com.selvinia.gdnx.bean.sql.VideoFileBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.Collections;

class VideoFileListHandler extends QGHttpHandler<VideoFileListBean> {

	final Video2ListActivity activity;

	VideoFileListHandler(Video2ListActivity activity, Context context, boolean isdialog) {
		super(context, isdialog);
		this.activity = activity;
	}

	@Override
	public void onNetWorkTimeOut() {
		// The delayed album id log is posted on failure too.
		activity.logAlbumIdDelayed();
		ToastUtil.showToast(activity, "网络连接超时，请重试");
	}

	@Override
	public void onNetWorkFailure() {
		activity.logAlbumIdDelayed();
		ToastUtil.showToast(activity, "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(VideoFileListBean videoFileListBean) {
		// A null reply, a null list and an empty list all take the fallback below.
		if (videoFileListBean != null && videoFileListBean.list != null && videoFileListBean.list.size() > 0) {
			activity.totalCount = videoFileListBean.total;
			for (VideoFileBean videoFileBean : videoFileListBean.list) {
				// The server id arrives in _id and is copied into video_id before saving, because
				// the click handler reads video_id.
				videoFileBean.setVideo_id(videoFileBean._id);
				DatabaseUtil.saveOrUpdateVideoFile(videoFileBean);
				activity.videoList.add(videoFileBean);
			}
			activity.videoListView.setVisibility(View.VISIBLE);
			activity.noDataView.setVisibility(View.GONE);
			// Sorting after each append can also reorder items from earlier pages.
			Collections.sort(activity.videoList, activity.new OidDescComparator());
			activity.videoAdapter.setBeans(activity.videoList);
			activity.videoAdapter.notifyDataSetChanged();
			return;
		}
		// An empty reply on any later page changes nothing.
		if (activity.page == 1) {
			activity.refreshList();
		}
	}
}
