/*
 * Shows a paged list of class videos and opens the player for a chosen one. loadVideoPage advances
 * pageIndex and requests a page, and VideoListDataHandler appends the reply to videoList and the
 * adapter. When scrolling comes to rest, the next page is requested while fewer items than
 * totalCount are shown. Delete and update notifications from VideoSubject reset pageIndex to 0 to
 * reload from page one. Delayed runnables posted on a shared handler refresh the list and check
 * for an empty result.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.VideoCallback;
import com.selvinia.gdnx.ui.adapter.VideoNewAdapter;
import com.selvinia.gdnx.ui.chat.microvideo.SimpleVideoPlayer;
import com.selvinia.gdnx.ui.observer.VideoObserver;
import com.selvinia.gdnx.ui.observer.VideoSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class VideoListNewActivity extends BaseActivity implements VideoObserver,
	AbsListView.OnScrollListener, VideoCallback{

	ListView listView;
	TextView emptyText;
	VideoNewAdapter videoAdapter;
	List<VideoBean> videoList = new ArrayList<VideoBean>();
	/**
	 * Last page requested; loadVideoPage increments it before use, so starting from 0 makes the
	 * first request page 1.
	 */
	int pageIndex = 0;
	int pageSize = 100;
	WeakRefHandler handler = new VideoListHandler(this, this);

	/**
	 * Server-reported video total, set by VideoListDataHandler and compared with the adapter count
	 * when scrolling stops.
	 */
	int totalCount;

	
	int pendingCount;
	
	@Override
	public void findViews() {
		listView = (ListView) findViewById(R.id.listview_class_photo);
		emptyText = (TextView) findViewById(R.id.nodata);
	}


	@Override
	public void setListener() {
		listView.setOnScrollListener(this);
		VideoSubject.getInstance().addObserver(this);
		listView.setOnItemClickListener(new VideoItemClickListener(this));
	}

	private void loadVideoPage() {
		boolean isShowLoadding = false;
		// Page 1 starts a fresh load: the accumulated list is cleared and the request shows a
		// loading dialog; later pages append without a dialog.
		pageIndex++;
		if (pageIndex == 1) {
			isShowLoadding = true;
			videoList.clear();
		} 
		String uuid = AppUtil.getUuid(this);
		GdnxHttpApi.getInstance().getVideoList(this, uuid, pageIndex, pageSize, new VideoListDataHandler(this, this, isShowLoadding));
	}

	/**
	 * Posts the list refresh after 20 ms and the empty check after 50 ms on the same handler, so
	 * the check runs after the refresh.
	 */
	final void checkEmptyStateDelayed() {
		notifyListChangedDelayed();
		handler.postDelayed(new EmptyListChecker(this), 50);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from VideoSubject, undoing setListener, so the singleton stops calling into
		// the destroyed activity.
		VideoSubject.getInstance().removeObserver(this);
	}


	/**
	 * 滚动停止时加载更多
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (videoAdapter != null) {
				// Loads the next page only once scrolling is idle and more items exist than are
				// shown; for example, 100 shown of 150 fetches page 2.
				if (videoAdapter.getCount() < totalCount){
					loadVideoPage();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	
	final void notifyListChangedDelayed(){
		handler.postDelayed(new VideoListLoader(this), 20);
	}

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_ablum_list, null);
	}

	@Override
	protected void initData() {
		SharePrefrenceUtil.getInstance(getApplicationContext()).putBoolean2("VID", false);
		videoAdapter = new VideoNewAdapter(this);
		listView.setAdapter(videoAdapter);
		changeRightMarkButton("上传视频");
		changeLeftContent("班级视频");
		notifyListChangedDelayed();
		// The adapter must be attached before this call, because the reply handler writes straight
		// into videoAdapter.
		loadVideoPage();
	}

	@Override
	public void onVideoDeleted(VideoBean bean) {
		// Resetting to 0 makes loadVideoPage request page 1, which clears the list and reloads it
		// from the start.
		pageIndex = 0;
		loadVideoPage();
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		startActivity(new Intent(this, UploadVideoActivity.class));
	}

	@Override
	public void onVideoError(boolean localvideo, String videopath) {
	}

	@Override
	public void onVideoResult(boolean localvideo, VideoBean videoBean) {

        // The player opens only for a video with a non-empty media path; the bean itself is passed
        // to SimpleVideoPlayer.
        if (videoBean != null && !StringUtil.isEmpty(videoBean.getMedia())) {

            Bundle bundle = new Bundle();
            bundle.putBoolean("localvideo", false);
            bundle.putString("videopath", videoBean.getMedia());
            bundle.putSerializable("videoBean", videoBean);
            bundle.putBoolean("class_video", true);
            AppLog.logWarn("asenvideo \\ videopath : " + videoBean.getMedia());
            Intent intent = new Intent();
            intent.setClass(this, SimpleVideoPlayer.class);
            intent.putExtra(SimpleVideoPlayer.EXTRA_VIDEO_BEAN, videoBean);
            intent.putExtra("from", "classVideo");
            startActivity(intent);

        }
	}


	@Override
	public void onBackPressed() {
		popFragmentOrFinish();
	}
	
	@Override
	protected void back() {
		popFragmentOrFinish();
	}
	
	private void popFragmentOrFinish(){
		Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// With a fragment shown, back pops the whole back stack and restores the list title and
		// right button instead of closing the activity.
		if (frag != null){
			if (getSupportFragmentManager() != null) {
				getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			changeLeftContent("班级视频");
			right_mark.setVisibility(View.VISIBLE);
		} else{
			finish();
		}
	}

	@Override
	public void onVideoUpdated(VideoBean bean) {
		pageIndex = 0;
		loadVideoPage();
	}
	
	public class VideoOidComparator implements Comparator<VideoBean> {
		@Override
		public int compare(VideoBean lhs, VideoBean rhs) {
			// Orders by numeric oid, largest first: oids 5 and 9 return 1, so 9 sorts ahead.
			// Unparsable oids make the pair compare as equal.
			int result = 0;
			try {
				int o1 = Integer.parseInt(lhs.getOid());
				int o2 = Integer.parseInt(rhs.getOid());
				if (o1 == o2) {
					result = 0;
				} else if (o1 < o2) {
					result = 1;
				} else if (o1 > o2) {
					result = -1;
				}
			} catch (Exception e) {
			}
			return result;
		}
	}
	

}
