/*
 * Shows the videos of one folder passed in the intent under "video_file_info", loading them from
 * the server in pages of 100 and fetching the next page when scrolling stops while fewer items are
 * shown than totalCount. The screen registers with MediaDataSubject in setListener and unregisters
 * in onDestroy, and reacts to folder updates, folder deletion and video removal. The right-hand
 * actions open the upload screen, a folder menu, or a delete confirmation that leads to
 * deleteVideos, and picking a video opens the player through onVideoResult.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.bean.sql.VideoFileBean;
import com.selvinia.gdnx.bean.sql.VideoFilesBean;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.VideoCallback;
import com.selvinia.gdnx.ui.action.VoiceCallback;
import com.selvinia.gdnx.ui.adapter.VideoFileAdapter;
import com.selvinia.gdnx.ui.chat.microvideo.SimpleVideoPlayer;
import com.selvinia.gdnx.ui.observer.MediaDataSubject;
import com.selvinia.gdnx.ui.observer.VideoDataObserver;
import com.selvinia.gdnx.ui.photo.UploadVideoActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;
import com.selvinia.gdnx.http.GdnxHttpApi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Video2ListActivity extends BaseActivity
		implements VideoDataObserver, AbsListView.OnScrollListener, VideoCallback, VoiceCallback {

	ListView videoListView;
	TextView noDataView;
	VideoFileAdapter videoAdapter;
	VideoFilesBean albumBean;
	/**
	 * Number of the last page requested; 0 means nothing loaded yet, so the next loadVideos asks
	 * for page 1.
	 */
	int page = 0;
	int pageSize = 100;
	int visibleItemCount, totalCount;
	List<VideoFileBean> videoList = new ArrayList<VideoFileBean>();
	WeakRefHandler handler = new Video2ListHandler(this, this);

	@Override
	public void findViews() {
		videoListView = (ListView) findViewById(R.id.listview_class_photo);
		noDataView = (TextView) findViewById(R.id.nodata);
	}

	@Override
	public void setListener() {
		videoListView.setOnScrollListener(this);
		// This registration is undone only in onDestroy; without that removal the shared subject
		// would keep calling a finished screen.
		MediaDataSubject.getInstance().addObserver(this);
		videoListView.setOnItemClickListener(new Video2ItemClickListener(this));
		findViewById(R.id.layout_add_photo).setOnClickListener(new Video2AddClickListener(this));
	}

	private void loadVideos() {
		// The page counter rises before the request, so a counter of 0 fetches page 1; only that
		// first page clears videoList and is flagged so the handler can replace rather than
		// append.
		page++;
		boolean isFirstPage = false;
		if (page == 1) {
			isFirstPage = true;
			videoList.clear();
		}
		// Reads albumBean without a null check; initData calls this only when the bean is present.
		GdnxHttpApi.getInstance().getVideoFileList(this, AppUtil.getUuid(this), page, pageSize,
				albumBean.getOid(), albumBean.getAlbum_id(), new VideoFileListHandler(this, this, isFirstPage));
	}

	final void refreshList() {
		logAlbumIdDelayed();
		// The 50 ms delay keeps this after the 20 ms log runnable.
		handler.postDelayed(new Video2EmptyRunnable(this), 50);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MediaDataSubject.getInstance().removeObserver(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& videoAdapter != null && videoAdapter.getCount() < totalCount) {
			loadVideos();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	final void logAlbumIdDelayed() {
		handler.postDelayed(new Video2LogRunnable(this), 20);
	}

	/**
	 * Orders by oid as an integer, highest first: "9" comes before "5" because compare("5", "9")
	 * returns 1.
	 */
	public class OidDescComparator implements Comparator<VideoFileBean> {
		@Override
		public int compare(VideoFileBean lhs, VideoFileBean rhs) {
			int ret = 0;

			try {
				int a = Integer.parseInt(lhs.getOid());
				int b = Integer.parseInt(rhs.getOid());
				if (a == b) {
					ret = 0;
				} else if (a < b) {
					ret = 1;
				} else if (a > b) {
					ret = -1;
				}
			} catch (Exception e) {
				// 非数字的 oid 视为相等
			}

			return ret;
		}
	}

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_video_list, null);
	}

	@Override
	protected void initData() {
		videoAdapter = new VideoFileAdapter(this);
		videoListView.setAdapter(videoAdapter);
		albumBean = (VideoFilesBean) this.getIntent().getSerializableExtra("video_file_info");
		if (albumBean != null) {
			// The right-hand icon is shown only for users for whom AppUtil.isType2User is true;
			// rightClick also passes this check to the menu.
			if (AppUtil.isType2User(this.getApplicationContext()))
				changeRightImage(R.drawable.icon_notif_task);
			changeLeftContent(albumBean.getTitle());
			loadVideos();
		}
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		startActivity(new Intent(this, UploadVideoActivity.class));
	}

	@Override
	public void onVideoError(boolean localVideo, String url) {

	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	protected void back() {
		handleBack();
	}

	private void handleBack() {
		// If a fragment sits in the container, back pops the whole back stack and restores the
		// list title and right button instead of closing.
		Fragment mf = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (mf != null) {
			if (getSupportFragmentManager() != null) {
				getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			changeLeftContent("班级视频");
			right_mark.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}

	@Override
	protected void rightClick() {
		super.rightClick();
		if (albumBean != null) {
			PopupHelper.getInstance().showVideoMenu(this, layout_center, albumBean, false,
					AppUtil.isType2User(this.getApplicationContext()), this);
		}
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

	@Override
	public void onRecordState(boolean isOpen) {
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onRecordStart() {
		PopupHelper.getInstance().showLeftRightDialog(this, right_mark, new Video2DialogListener(this), "提示", "确定删除吗?");
	}

	protected void deleteVideos() {
		if (albumBean != null)
			GdnxHttpApi.getInstance().removeVideoDir(this, AppUtil.getUuid(getApplicationContext()),
					albumBean.getAlbum_id(), albumBean.getOid(), new VideoFilesDeleteHandler(this, this, true));
	}

	@Override
	public void onVideoResult(boolean isLocalVideo, VideoBean vb) {
		// Videos without a media URL are ignored; the player receives the bean itself plus
		// EXTRA_MOVED set to 1.
		if (vb != null && !StringUtil.isEmpty(vb.getMedia())) {
			Bundle b = new Bundle();
			b.putBoolean("localvideo", false);
			b.putString("videopath", vb.getMedia());
			b.putSerializable("VideoFileBean", vb);
			b.putBoolean("class_video", true);
			AppLog.logDebug("tracevideo \\ videopath : " + vb.getMedia());
			Intent it = new Intent();
			it.setClass(this, SimpleVideoPlayer.class);
			it.putExtra(SimpleVideoPlayer.EXTRA_VIDEO_BEAN, vb);
			it.putExtra(SimpleVideoPlayer.EXTRA_MOVED, 1);
			this.startActivity(it);
		}
	}

	@Override
	public void onVideoFileSaved(VideoFilesBean ab) {

	}

	@Override
	public void onVideoFileDeleted(VideoFilesBean ab) {
		// Any folder-deletion notification closes this screen; no album id is compared here,
		// unlike onVideoFileUpdated.
		finish();
	}

	@Override
	public void onVideoFileUpdated(VideoFilesBean ab) {
		// Updates for other albums, or while no folder is loaded, are ignored; a match replaces
		// the stored bean and refreshes the title.
		if (albumBean == null || ab == null
				|| !TextUtils.equals(albumBean.getAlbum_id(), ab.getAlbum_id()))
			return;
		albumBean = ab;
		changeLeftContent(albumBean.getTitle());
	}

	@Override
	public void onVideoListLoaded(java.util.List<VideoBean> listPhotoBean) {

	}

	@Override
	public void onVideoSaved(VideoBean photoBean) {

	}

	@Override
	public void onVideoRemoved(VideoBean vb) {
		// Resetting the counter to 0 makes loadVideos fetch page 1 again and rebuild the list from
		// the start.
		page = 0;
		loadVideos();
	}

}
