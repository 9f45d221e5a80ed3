/*
 * Shows one cloud-drive folder as a paged grid and offers upload, download, delete and a folder
 * menu. The intent's pan gives the subject and folder id. refreshPans asks for the next page, and
 * scrolling to rest loads another page while the adapter holds fewer than totalCount items and no
 * load is pending. Each list reply goes to PanDirListHttpHandler, and showList, showGrid and
 * postEmptyCheck are the package-visible view updates. A picked video is resolved to a file path
 * and uploaded. Downloads wait for storage permission when it is missing, and deleting the folder
 * asks for confirmation first.
 */
package com.selvinia.gdnx.ui.pan;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.VoiceCallback;
import com.selvinia.gdnx.ui.adapter.PanDirListAdapter;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.observer.PhotoAlbumSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ResourceDownloader.DownloadListener;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.image.FileUploader;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PanDirListActivity extends BaseActivity implements AbsListView.OnScrollListener, NetworkObserver,
	DownloadListener, VoiceCallback {

	GridView gridView;
	PanDirListAdapter adapter;
	TextView emptyView;

	/**
	 * pageIndex counts the pages already requested. It starts at 0 and requestPans raises it
	 * before each call, so the first request asks for page 1, and 0 means nothing has been
	 * requested yet.
	 */
	int pageIndex = 0;
	int pageSize = 30;
	int itemCount;
	/**
	 * totalCount is compared with adapter.getCount() in onScrollStateChanged to decide whether
	 * more pages remain.
	 */
	int totalCount;
	/**
	 * loading blocks a second page request while one is pending. onScrollStateChanged sets it and
	 * skips loading while it is true.
	 */
	boolean loading = false;

	/**
	 * pans is the list showList hands to the adapter. A null or empty list leads to the delayed
	 * empty check instead.
	 */
	List<PanBeanNew> pans = new ArrayList<>();

	/**
	 * handler runs EmptyViewRunnable 50 ms after postEmptyCheck is called.
	 */
	WeakRefHandler handler = new PanDirRefreshHandler(this, this);

	PanBeanNew currentPan;

	LoadingDialog dialog;

	/**
	 * pendingFile remembers the last requested download, so a permission grant can resume it.
	 */
	private FileBean pendingFile;

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_pan_dir_list, null);
	}

	@Override
	protected void findViews() {

		gridView = (GridView) findViewById(R.id.gridview_photo);
		emptyView = (TextView) findViewById(R.id.nodata);

		adapter = new PanDirListAdapter(this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {

		gridView.setOnScrollListener(this);
		gridView.setOnItemClickListener(new PanDirListItemClickListener(this));
		findViewById(R.id.layout_add_photo).setOnClickListener(new PanUploadClickListener(this));
	}

	@Override
	protected void initData() {

		// Without a pan extra, nothing is loaded and neither a title nor the menu icon is set.
		currentPan = (PanBeanNew) getIntent().getSerializableExtra("pan");
		if (currentPan != null) {

			if (!StringUtil.isEmpty(currentPan.getSubject())) {

				// Only the school, org and personal subjects get a title here; any other subject
				// keeps the default title.
				if (currentPan.getSubject().equals("school")) {

					changeLeftContent(getString(R.string.str_pan_school));
				} else if (currentPan.getSubject().equals("org")) {

					changeLeftContent(getString(R.string.str_pan_org));
				} else if (currentPan.getSubject().equals("personal")) {

					changeLeftContent(getString(R.string.str_pan_personal));
				}
			}
			refreshPans();

			// The right icon opens the folder menu through rightClick.
			changeRightImage(R.drawable.icon_notif_task);
		}
	}
	
	

	private void refreshPans() {
		
		String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		// Lists the contents of the current pan, or the subject's top level (empty pid) when it has
		// no id. The page number comes from pageIndex.
		String pid = StringUtil.isEmpty(currentPan.getPan_id()) ? "" : currentPan.getPan_id();
		requestPans(sch_id, true, currentPan.getSubject(), pid);
	}

	
	@Override
	protected void rightClick() {
		super.rightClick();
		if(currentPan!=null) {
			PopupHelper.getInstance().showPanMenu(this, layout_center, currentPan, this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Removes this activity from both notifiers so they stop calling it once it is destroyed.
		PhotoAlbumSubject.getInstance().removeObserver(this);
		NetworkNotifier.getInstance().removeObserver(this);
	}
	
	

	private void requestPans(String sch_id, boolean isShowLoadding, String type, String pid) {

		// The index is raised before the request is sent, for example from 2 to 3 when the third
		// page is requested.
		pageIndex++;
		
		GdnxHttpApi.getInstance().getPanList(this, sch_id, pid, type, "", pageIndex, pageSize,
		"", "", "", "", "", "", new PanDirListHttpHandler(this, this, isShowLoadding, false));
	}

	protected void postEmptyCheck() {

		// The empty-view decision is deferred by 50 ms on handler rather than made immediately.
		handler.postDelayed(new EmptyViewRunnable(this), 50);
	}

	final void showGrid() {
		
		emptyView.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Only a stop in scrolling triggers a load. For example, with 30 items shown, a totalCount
		// of 75 and no request pending, the next page request goes out and loading becomes true.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

			if (adapter != null && adapter.getCount() < totalCount && !loading) {

				loading = true;
				refreshPans();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onNetworkChanged(boolean isConnect) {

		// A pageIndex of 0 means no page was ever requested, so only a reconnect before the first
		// request loads the first page.
		if (isConnect && pageIndex == 0) {

			refreshPans();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			// Request code 10001 is the video pick, and only RESULT_OK results reach this switch.
			case 10001:

				if (data != null && data.getData() != null) {

					Uri uri = data.getData();

					//拿到视频地址之后，再继续经过一次上传处理
					String videoPath = uri.toString();
					AppLog.logWarn("====videoPath==="+videoPath);
					
					handleVideoUri(videoPath);
				}else {
					
					// A result without data shows the toast saying the video is too large to
					// upload.
					ToastUtil.showToast(this, "视频文件过大，无法上传");
				}
				break;

			default:
				break;
			}
		}
	}
	
	
	/**
	 * 解析视频文件路径并上传
	 */
	private void handleVideoUri(String vPath) {
		
		// Exceptions from the lookup or from starting the upload are caught around this whole
		// block and produce no message.
		try {
			if (!StringUtil.isEmpty(vPath)) {
			
				String videoPath = "";

				Uri uri = Uri.parse(vPath);
				ContentResolver cr = getContentResolver();
				// The content URI is resolved through the media store's DATA column to a file
				// path. A null cursor ends the method here without any message.
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor == null) {
					return;
				}
				// Every row is visited and the last row's path wins; the _ID value read first is
				// discarded.
				while (cursor.moveToNext()) {
					cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
					videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				}
				cursor.close();
				
				if (!StringUtil.isEmpty(videoPath)) {
					// 上传视频
					AppLog.logWarn("====videoPath==="+videoPath);
					
					// A single LoadingDialog is created on first use and reused for later uploads.
					if(dialog==null) {
						dialog = new LoadingDialog(this);
					}
					dialog.showCancelableLoading();
					
					uploadVideo(videoPath);
				}
			}
		} catch (Exception e) {
		}
	}
	
	
	private void uploadVideo(String path) {
		
		// The upload result, progress and cancellation checks each go to a separate helper object
		// bound to this activity.
		FileUploader.create(this).uploadDirect(path, 
				new UploadVideoCallback(this), 
				new UploadProgressListener(this), 
				new UploadCancelChecker(this), 4, false);
	}
	

	final void showList() {
		
		// A null or empty result schedules postEmptyCheck instead of showing the grid.
		if (pans != null && pans.size() > 0) {

			gridView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);

			// setBeans followed by notifyDataSetChanged redraws the grid from the current pans.
			adapter.setBeans(pans);
			adapter.notifyDataSetChanged();
		} else {
			postEmptyCheck();
		}
	}
	
	

	public void downloadFile(FileBean fileBean) {
		
		// The file is saved before the network and permission checks so the permission callback
		// can still find it.
		pendingFile = fileBean;
		
		if (!NetworkUtils.isConnected(this)) {
			ToastUtil.showToast(getApplicationContext(), "网络连接失败，请检查您的网络设置");
			return;
		}
		if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// Request code 3 ties the answer to onRequestPermissionsResult below.
			requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
			return;
		}
		// The file's ext and title go to the downloader with this activity as listener. The
		// listener methods here are empty, so this class shows no progress or completion.
		ResourceDownloader.getInstance().downloadFileWithTitle(this, fileBean.getDownload_url(), fileBean.ext, fileBean.getTitle(), this);
	}

	@Override
	public void onFinished(String url) {

	}

	@Override
	public void onFinishedWithExt(String url, String ext) {

	}
	
	@Override
	public void onFinishedWithTitle(String url, String ext, String title) {

	}
	
	@Override
	public void onError(String url, int status) {
		
		
	}
	
	
	@Override
	public void onProgress(String url, int progress, String speed) {
	
		
		
	}
	
	

	/**
	 * 获取详情
	 */
	final void loadPanDetail(String id) {

		String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");

		// Asks for a download token for the given id, and TokenHandler receives the reply.
		GdnxHttpApi.getInstance().getPanDownloadToken(this, sch_id, id, new TokenHandler(this, this));
	}

	@Override
	public void onRecordState(boolean isPhoto) {

	}

	@Override
    public void onFinish() {

        // The voice callback's onFinish opens a delete confirmation, and PanDirListCallback
        // receives the answer.
        PopupHelper.getInstance().showLeftRightDialog(this, right_mark, new PanDirListCallback(this), "", "确定删除吗?");
    }
	
	
	
	
	
	
    protected void deletePan() {

        String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
        // Nothing is sent unless there is a current folder id and a stored school id.
        if(currentPan==null || StringUtil.isEmpty(sch_id) || StringUtil.isEmpty(currentPan.getPan_id())) {
        	return;
        }
        
        List<String> ids = new ArrayList<>();
        ids.add(currentPan.getPan_id());
        
        // The single id is sent as a JSON array, for example ["f1"].
        String str_ids = new com.google.gson.Gson().toJson(ids);
        
        // Uses the application context, and PanDirDeleteHandler, built with true, takes the reply.
        GdnxHttpApi.getInstance().deletePanFiles(getApplicationContext(), sch_id, str_ids, new PanDirDeleteHandler(this,this,true));
    }

	@Override
	public void onRecordStart() {

	}

	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the storage request from downloadFile is handled here. A grant resumes
		// pendingFile's download, and a refusal posts message 100020 to baseHandler.
		if (requestCode == 3) {

			try {
				if (AppUtil.isGrantedResult(grantResults)) {

					if(pendingFile!=null) {
						
						ResourceDownloader.getInstance().downloadFileWithTitle(this, pendingFile.getDownload_url(), pendingFile.ext, pendingFile.getTitle(), this);
					}
				} else {

					baseHandler.obtainMessage(100020).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
