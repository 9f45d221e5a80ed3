/*
 * Receives one page of the video list from the server and merges it into VideoListNewActivity's
 * shared list, adapter and views. A non-empty reply appends, caches and re-sorts the items, and an
 * empty first page triggers the empty-state check. Network timeouts and failures schedule a list
 * refresh and show a toast.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Context;
import android.view.View;

import com.selvinia.gdnx.bean.VideoListBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.QGHttpHandler;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;

import java.util.Collections;

class VideoListDataHandler extends QGHttpHandler<VideoListBean> {
	final VideoListNewActivity activity;
	
	VideoListDataHandler(VideoListNewActivity videoListNewActivity, Context context, boolean isdialog){
		super(context, isdialog);
		activity = videoListNewActivity;
	}
	
	@Override
	public void onNetWorkTimeOut() {
		activity.notifyListChangedDelayed();
        ToastUtil.showToast(activity, "网络连接超时，请重试");
	}

	@Override
	public void onNetWorkFailure() {
		activity.notifyListChangedDelayed();
        ToastUtil.showToast(activity, "网络连接失败，请检查您的网络设置");
	}

	@Override
	public void onGetDataSuccess(VideoListBean bean) {
		if (bean != null && bean.list != null && bean.list.size() > 0){
			// The stored total is replaced on each page; the activity's scroll handler compares it
			// with the adapter count to decide whether to fetch more.
			activity.totalCount = bean.total;
			for (VideoBean result : bean.list) {
				result.setVideo_id(result._id);
				DatabaseUtil.saveOrUpdateVideo(result);
				activity.videoList.add(result);
			}
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyText.setVisibility(View.GONE);
			// Items are appended after earlier pages, so the whole accumulated list is re-sorted
			// by highest oid first before the adapter receives it.
			Collections.sort(activity.videoList, activity.new VideoOidComparator());
			activity.videoAdapter.setBeans(activity.videoList);
			activity.videoAdapter.notifyDataSetChanged();
		} else {
			if (activity.pageIndex == 1) {
				// show empty text
				activity.checkEmptyStateDelayed();
			}
		}
		
	}

}
