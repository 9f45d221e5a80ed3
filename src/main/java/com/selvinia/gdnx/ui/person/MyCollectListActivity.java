/*
 * Shows one kind of collected item as a paged list, chosen by the QXTTYPE in the launching
 * intent's "from" extra. Each loader asks HttpManager for page pageIndex of size pageSize and
 * passes a type-specific load handler, which writes totalCount and posts MSG_* codes to mHandler
 * for MyCollectListHandler. Scrolling onto the last row calls loadNextPage, which raises pageIndex
 * and reissues the same loader while fewer than totalCount items are held. The activity also
 * observes nine subjects, registered in setListener and removed in onDestroy, and passes their
 * edits and removals to the adapter so shown rows stay current.
 */
package com.selvinia.gdnx.ui.person;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.HttpManager;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.CollectAdapater;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.ui.observer.BannounceObserver;
import com.selvinia.gdnx.ui.observer.BlogDataObserver;
import com.selvinia.gdnx.ui.observer.BlogSubject;
import com.selvinia.gdnx.ui.observer.CompaignNotifier;
import com.selvinia.gdnx.ui.observer.CompaignObserver;
import com.selvinia.gdnx.ui.observer.FileDataObserver;
import com.selvinia.gdnx.ui.observer.FileSubject;
import com.selvinia.gdnx.ui.observer.HomeWorkDataObserver;
import com.selvinia.gdnx.ui.observer.HomeWorkSubject;
import com.selvinia.gdnx.ui.observer.HonorDataObserver;
import com.selvinia.gdnx.ui.observer.HonorSubject;
import com.selvinia.gdnx.ui.observer.PhotoAlbumObserver;
import com.selvinia.gdnx.ui.observer.PhotoAlbumSubject;
import com.selvinia.gdnx.ui.observer.ScoreObserver;
import com.selvinia.gdnx.ui.observer.ScoreSubject;
import com.selvinia.gdnx.ui.observer.VideoObserver;
import com.selvinia.gdnx.ui.observer.VideoSubject;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MyCollectListActivity<T> extends BaseActivity implements
		AbsListView.OnScrollListener, BannounceObserver,HomeWorkDataObserver,ScoreObserver,HonorDataObserver,PhotoAlbumObserver,VideoObserver,BlogDataObserver,CompaignObserver,FileDataObserver {

	/**
	 * Message codes that the load handlers post to mHandler; the values only need to differ from
	 * each other.
	 */
	static final int MSG_DATA_LOADED = 0;
	static final int MSG_TIMEOUT = 1;
	static final int MSG_FAILURE = 2;
	static final int MSG_EMPTY = 3;
	static final int MSG_REFRESH = 4;
	
    // UI references
	CollectAdapater adapter;
	/**
	 * Registered as clickable in setListener through MyCollectClickListener.
	 */
	TextView resultTv;
	ListView listView;
	/**
	 * Inflated and added to the list in findViews, starting hidden.
	 */
	View footerView;
	
	/**
	 * Set once in loadFirstPage; loadNextPage switches on it again to choose the loader for later
	 * pages.
	 */
	QXTTYPE type;
	
	// Data references
	List<T> items = new ArrayList<T>();
	
	// Paging control
	int pageIndex = 1;
	/**
	 * Sent with every request; loadNextPage relies on the server total rather than on this size to
	 * decide whether more pages exist.
	 */
	private int pageSize = 10;
	private boolean isFirstLoad = true;
	/**
	 * Index of the last row on screen, kept current by onScroll for onScrollStateChanged.
	 */
	int lastVisibleIndex;
	/**
	 * Written by a load handler from the server's total on each non-empty page; zero until the
	 * first such reply, so loadNextPage does nothing before then.
	 */
	int totalCount;
	/**
	 * Set when loadNextPage sends a request, cleared by MyCollectListHandler on any reply.
	 */
	boolean pageLoading;
	
	// Concurrency control
	ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
	
	// Handler
	WeakRefHandler mHandler = new MyCollectListHandler(this,this);
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging is tried when scrolling settles on the last row and no page request is in
		// flight. loadNextPage alone decides whether another page exists.
		if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex >= view.getCount() - 1
				&& !pageLoading) {
			loadNextPage(); 
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: rows 5 to 10 on screen gives firstVisibleItem 5 and visibleItemCount 6, so
		// lastVisibleIndex is 10; the list's count includes the footer row added in findViews.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	private void hideFooter(){
        footerView.setVisibility(View.GONE);
    }
	
	/**
	 * Must mirror the nine addObserver calls in setListener; a subject added there needs its
	 * matching removeObserver here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregister the observer
		AnnounceNotifier.getInstance().removeObserver(this);
		HomeWorkSubject.getInstance().removeObserver(this);
		ScoreSubject.getInstance().removeObserver(this);
		HonorSubject.getInstance().removeObserver(this);
		PhotoAlbumSubject.getInstance().removeObserver(this);
		VideoSubject.getInstance().removeObserver(this);
		BlogSubject.getInstance().removeObserver(this);
		CompaignNotifier.getInstance().removeObserver(this);
		FileSubject.getInstance().removeObserver(this);
	}

	@Override
	public void findViews() {
		resultTv = (TextView) findViewById(R.id.result_tv);
		listView = (ListView) findViewById(R.id.listview);
		// The footer is added here while initData later sets the adapter; on older Android
		// versions addFooterView has to run before setAdapter.
		footerView = LayoutInflater.from(this).inflate(R.layout.footerview_nto, null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void setListener() {
		// Registers with nine subjects so changes made on other screens reach the adapter through
		// the callbacks below.
		AnnounceNotifier.getInstance().addObserver(this);
		HomeWorkSubject.getInstance().addObserver(this);
		ScoreSubject.getInstance().addObserver(this);
		HonorSubject.getInstance().addObserver(this);
		PhotoAlbumSubject.getInstance().addObserver(this);
		VideoSubject.getInstance().addObserver(this);
		BlogSubject.getInstance().addObserver(this);
		CompaignNotifier.getInstance().addObserver(this);
		FileSubject.getInstance().addObserver(this);
		
		listView.setOnScrollListener(this);
		resultTv.setOnClickListener(new MyCollectClickListener(this));
	}

	@Override
	public void initData() {
		// The adapter starts empty; page 1 is requested straight after.
		adapter = new CollectAdapater<T>(this);
		listView.setAdapter(adapter);
		loadFirstPage();
	}

	private void loadFirstPage() {
		// The intent must carry a QXTTYPE under "from"; a null type makes this enum switch throw
		// NullPointerException, and an unknown type sets no title and sends no request.
		type = (QXTTYPE) getIntent().getSerializableExtra("from");
		switch (type) {
		case ANNOUNCE:{
			changeLeftContent("公告收藏");
			loadAnnounces();
		}break;
		case HOMEWORK:{
			changeLeftContent("作业收藏");
			loadHomeworks();
		}break;
		case EXAM:{
			changeLeftContent("成绩收藏");
			loadScores();
		}break;
		case HONOR:{
			changeLeftContent("荣誉收藏");
			loadHonors();
		}break;
		case PHOTO:{
			changeLeftContent("相片收藏");
			loadPhotos();
		}break;
		case VIDEO:{
			changeLeftContent("视频收藏");
			loadVideos();
		}break;
		
		case BLOG:{
			changeLeftContent("博客收藏");
			loadBlogs();
		}break;
		case COMPAIGN:{
   		   changeLeftContent("活动收藏");
		   loadCampaigns();
		}break;
		case FILE:
			changeLeftContent("文件收藏");
			loadFiles();
			break;
		default:
			break;
		}
	}

	@Override
	protected View getCenterView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_my_collect_list, null);
		return view;
	}

	/**
	 * Every loader has the same shape: the user's uuid, the current pageIndex, pageSize, the
	 * constant 2 and a fresh handler that reports back through mHandler.
	 */
	private void loadAnnounces() {
		   HttpManager.getInstance().getAnnounceListByCcid(this.getApplicationContext(), AppUtil
				.getUuid(getApplicationContext()), pageIndex, pageSize, 2,
				new BannounceListHandler(this,getApplicationContext()));
	}
	
	private void loadHomeworks() {
		   HttpManager.getInstance().getHomeWorkList(this.getApplicationContext(), AppUtil
				.getUuid(getApplicationContext()), pageIndex, pageSize, 2,
				new HomeWorkListHandler(this,getApplicationContext()));
	}
	
	private void loadScores() {
		   HttpManager.getInstance().getScoreList(getApplicationContext(), AppUtil
				   .getUuid(getApplicationContext()), pageIndex, pageSize, 2,
				   new ScoreLoadHandler(this,getApplicationContext()));
	}
	
	private void loadHonors() {
		   // Unlike the other requests, the honor request takes an extra empty string before the
		   // paging values.
		   HttpManager.getInstance().getHonorList(this.getApplicationContext(), AppUtil
				.getUuid(getApplicationContext()),"", pageIndex, pageSize, 2,
				new HonorLoadHandler(this,getApplicationContext()));
	}
	
	private void loadBlogs() {
		   HttpManager.getInstance().getBlogListByType(this.getApplicationContext(), AppUtil
				   .getUuid(getApplicationContext()), pageIndex, pageSize, 2, 
				   new BlogLoadHandler(this,getApplicationContext()));
	}
	
	private void loadVideos() {
	       HttpManager.getInstance().getVideoListByType(this.getApplicationContext(), AppUtil.getUuid(getApplicationContext())
	    		   , pageIndex, pageSize, 2, new VideoCollectHandler(this,getApplicationContext()));
	}
	
	private void loadCampaigns() {
	       HttpManager.getInstance().getCompaignListByCcid(this.getApplicationContext(), AppUtil.getUuid(getApplicationContext())
	    		   , pageIndex, pageSize, 2, new CampaignCollectHandler(this, getApplicationContext()));
	}
	
	private void loadFiles() {
	       HttpManager.getInstance().getFileListByType(this.getApplicationContext(), AppUtil.getUuid(getApplicationContext())
	    		   , pageIndex, pageSize, 2, new CollectFileHandler(this, getApplicationContext()));
	}
	
	private void loadPhotos(){
		HttpManager.getInstance().getPhotoList(this.getApplicationContext(), AppUtil.getUuid(getApplicationContext())
				, pageIndex, pageSize, 2, new CollectPhotoHandler(this, getApplicationContext()));
	}

	private void loadNextPage() {
		// Example: with totalCount 23 and 20 items held, pageIndex goes from 2 to 3 and page 3 is
		// requested; with 23 items held, or with none yet, nothing happens.
		if (items != null && items.size() > 0 && items.size() < totalCount) {
			pageIndex++;
			// Set before the request so further scroll stops cannot start a second request for the
			// same page until a reply clears the flag.
			pageLoading = true;
			switch (type) {
			case ANNOUNCE:{
				loadAnnounces();
			}break;
			case HOMEWORK:{
				loadHomeworks();
			}break;
			case EXAM:{
				loadScores();
			}break;
			case HONOR:{
				loadHonors();
			}break;
			case PHOTO:{
				loadPhotos();
			}break;
			case VIDEO:{
				loadVideos();
			}break;
			case BLOG:{
				loadBlogs();
			}break;
			case COMPAIGN:{
				loadCampaigns();
			}break;
			case FILE:{
				loadFiles();
			}break;
			default:
				break;
			}
		}
	}
	
	final void startBackgroundTask() {
		// Each call starts a new CollectLoadThread bound to this activity.
		new CollectLoadThread(this).start();
	}

	/**
	 * Left empty: list-load broadcasts do not change this screen.
	 */
	@Override
	public void onAnnouncesLoaded(List<BannounceBean> data) {
	}

	@Override
	public void onAnnounceRemoved(BannounceBean bean) {
		// Sets collected to -1 before the adapter update; onScoreCreated, onPhotoDeleted and
		// onFileRemoved do the same, while the update callbacks pass the bean unchanged.
		bean.setCollected(-1);
        adapter.updateCollected(bean);
	}

	@Override
	public void onAnnounceUpdated(BannounceBean bean) {
    	adapter.updateCollected(bean);
	}

	@Override
	public void onHomeWorkSubmitted(HomeworkSubmitBean bean) {
	}

	@Override
	public void onHomeWorkListLoaded(List<HomeWorkBean> data) {
	}

	@Override
	public void onHomeWorkDeleted(String hid) {
		// Homework, honor, blog and campaign deletions remove the row by type and id, whereas
		// announce, photo and file removals go through updateCollected.
		adapter.removeCollected(QXTTYPE.HOMEWORK, hid);
	}

	@Override
	public void onHomeWorkSaved(HomeWorkBean bean) {
    	adapter.updateCollected(bean);
	}

	@Override
	public void onHonorListLoaded(List<HonorInfo> data) {
	}

	@Override
	public void onHonorDeleted(String hid) {
		adapter.removeCollected(QXTTYPE.HONOR, hid);
	}

	@Override
	public void onHonorSaved(HonorInfo bean) {
    	adapter.updateCollected(bean);
	}

	@Override
	public void onScoreAdded(ScoreBean data) {
	}

	@Override
	public void onScoreCreated(ScoreBean score) {
		// Score creation is handled like a removal here, marking the bean -1 before the adapter
		// update.
		score.setCollected(-1);
        adapter.updateCollected(score);
	}

	@Override
	public void onScoresLoaded(List<ScoreBean> data) {
	}

	@Override
	public void onScoreUpdated(ScoreBean score) {
    	adapter.updateCollected(score);
	}

	@Override
	public void onBlogListLoaded(List<BlogBean> listBlog) {
	}

	@Override
	public void onBlogDeleted(String bid) {
		adapter.removeCollected(QXTTYPE.BLOG, bid);
	}

	@Override
	public void onBlogAdded(BlogBean bean) {
    	adapter.updateCollected(bean);
	}

	@Override
	public void onAlbumAdded(AblumBean bean) {
	}

	@Override
	public void onAlbumDeleted(AblumBean bean) {
	}

	@Override
	public void onAlbumUpdated(AblumBean bean) {
	}

	@Override
	public void onPhotosSaved(List<PhotoBean> listPhotoBean) {
	}

	@Override
	public void onPhotoDeleted(PhotoBean pbean) {
		pbean.setCollected(-1);
        adapter.updateCollected(pbean);
	}

	@Override
	public void onPhotoUpdated(PhotoBean pbean) {
    	adapter.updateCollected(pbean);
	}

	/**
	 * Video deletions leave the list unchanged; only updates reach the adapter.
	 */
	@Override
	public void onVideoDeleted(VideoBean bean) {
	}

	@Override
	public void onVideoUpdated(VideoBean bean) {
    	adapter.updateCollected(bean);
	}

	@Override
	public void onCompaignsLoaded(List<CompaignBean> listCampaign) {
	}

	@Override
	public void onCompaignDeleted(String id) {
		adapter.removeCollected(QXTTYPE.COMPAIGN, id);
	}

	@Override
	public void onCompaignUpdated(CompaignBean cb) {
    	adapter.updateCollected(cb);
	}

	@Override
	public void onFileCreated(FileBean bean) {
	}

	@Override
	public void onFileRemoved(FileBean bean) {
		bean.setCollected(-1);
        adapter.updateCollected(bean);
	}

	@Override
	public void onFileModified(FileBean bean) {
	}

	@Override
	public void onFileSaved(FileBean bean) {
	}

	@Override
	public void onFileCollectedChanged(FileBean bean) {
		// Passes the bean unchanged, so the adapter receives whatever collected value the sender
		// set.
		adapter.updateCollected(bean);
	}

	@Override
	public void onActivitiesLoaded(List<NotifyActivityBean> listActivities) {}
}
