/*
 * Screen where the user gathers files and uploads them to a pan folder. Files enter filePaths from
 * the system chooser (request 1002, reached after permission request 6) and from MediaNotifier
 * selections, and the grid adapter is refreshed after each change. Submitting through the right
 * mark button checks the queue, disables the button and calls startUpload, which totals the
 * existing files and asks the server for pan capacity. uploadState gates editing and leaving:
 * while it is 1, deletion, group picking and back navigation are refused.
 */
package com.selvinia.gdnx.ui.pan;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BphotoBean;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.adapter.FilePathGridAdapter;
import com.selvinia.gdnx.ui.adapter.SelectedFileAdapter;
import com.selvinia.gdnx.ui.fileexplorer.FileExplorerHelper;
import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传云盘文件
 */
public class UploadPanFileActivity extends BaseActivity implements View.OnClickListener, QuadCallback,
		NetworkObserver, FilePathGridAdapter.OnItemDeleteListener, MediaObserver {

	private static final String KEY_NEW_PICS = "key_newpics";

	private static final String KEY_THUMB_PICS = "key_thumbpics";
	private static final int REQUEST_CODE_PICK_FILE = 88;

	/**
	 * Target folder read from the "pan" intent extra; it may be null, and sendFileInfo returns
	 * early in that case.
	 */
	PanBeanNew panBean;

	EditText titleEdit;
	EditText contentEdit;
	TextView targetText;
	TextView receiptText;
	ImageView receiptIcon;
	ImageView timedReminderIcon;
	RelativeLayout targetLayout;
	ChatInfoGridView gridView;
	SelectedFileAdapter adapter;
	/**
	 * Grid width in pixels, set in findViews before columnWidth is derived from it.
	 */
	int gridWidth;
	AsyncTask<Void, Void, Void> uploadTask;

	ProgressBar progressBar;
	RelativeLayout progressLayout;
	TextView progressText;
	Button cancelButton;
	TextView speedText;
	TextView countText;

	/**
	 * Groups returned by SelectGroupNoticeActivity; they are sent back to it as the "select_group"
	 * extra and reset to null when that picker is cancelled.
	 */
	ArrayList<Mygroup> selectedGroups;
	/**
	 * Queued upload paths in the order they were added, shown by the adapter. Only the
	 * media-observer path skips duplicates.
	 */
	ArrayList<String> filePaths = new ArrayList<String>();
	int numColumns = 4;
	int columnWidth = 130;

	String parentId;
	String content = "";
	/**
	 * tryFinish compares this with filePaths.size(); when they are equal, every file counts as
	 * uploaded and the screen stays open.
	 */
	int uploadedCount = 0;
	ArrayList<BphotoBean> photoBeans = new ArrayList<BphotoBean>();

	/**
	 * Files that finished with a URL, as reported to onQuadResult; its size drives the done count
	 * and the overall percent.
	 */
	List<BphotoBean> uploadedPhotos = new ArrayList<BphotoBean>();
	boolean uploading = false;
	boolean connected = false;
	boolean finishedFlag = false;
	private boolean cancelled = false;
	/**
	 * Highest overall percent shown so far. updateUploadProgress redraws only when a new value
	 * beats it, and startUpload resets it to 0.
	 */
	int lastProgress = 0;
	long lastSpeedTime;
	long fileTotalSize;
	/**
	 * Sum of the sizes of the queued files that still exist, rebuilt on each startUpload call.
	 */
	long totalBytes = 0;

	WeakRefHandler handler = new UploadHandler(this, this);

	/**
	 * startUpload sets this to 2 and tryFinish sets it to 0; a value of 1 blocks back navigation,
	 * group picking and file deletion.
	 */
	int uploadState;

	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_upload_pan_file, null);
	}

	@Override
	protected void findViews() {
		titleEdit = (EditText) findViewById(R.id.writtennotification_title_et);
		contentEdit = (EditText) findViewById(R.id.writtennotification_content_et);
		targetText = (TextView) findViewById(R.id.writtennotification_notification_target_tv);
		receiptIcon = (ImageView) findViewById(R.id.writtennotification_whether_receipt_iv);
		timedReminderIcon = (ImageView) findViewById(R.id.writtennotification_timed_reminder_iv);
		gridView = (ChatInfoGridView) findViewById(R.id.writtennotification_gridview);
		targetLayout = (RelativeLayout) findViewById(R.id.writtennotification_notification_target_rl);
		receiptText = (TextView) findViewById(R.id.receipt);

		progressBar = (ProgressBar) findViewById(R.id.photo_progress_bar);
		progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
		progressText = (TextView) findViewById(R.id.tvProgress);
		cancelButton = (Button) findViewById(R.id.cancel);
		speedText = (TextView) findViewById(R.id.tvSpeed);
		countText = (TextView) findViewById(R.id.tvCount);

		// The width comes from the screen width, converted with pxToDp, minus 10 * 4, then
		// converted back with dpToPx.
		int[] screendimension = ToastUtil.getScreenSize();
		int widthInDp = ToastUtil.pxToDp(this, screendimension[0]) - 10 * 4;
		gridWidth = ToastUtil.dpToPx(UploadPanFileActivity.this, widthInDp);
		// columnWidth must be computed before the grid and the adapter read it; otherwise they
		// would get the default of 130.
		calculateColumnWidth();
		gridView.setNumColumns(numColumns);
		gridView.setColumnWidth(columnWidth);
		adapter = new SelectedFileAdapter(getApplicationContext(), filePaths, numColumns, columnWidth, this);
		gridView.setAdapter(adapter);
	}

	/**
	 * 计算图片单元格的宽度
	 */
	private void calculateColumnWidth() {
		// Four columns share 2 * 4 of spacing. For example, a gridWidth of 960 gives (960 - 8) / 4
		// = 238, and integer division drops any remainder.
		int totalWidth = gridWidth;
		int horizontalSpacing = 2 * 4;
		columnWidth = (totalWidth - horizontalSpacing) / 4;
	}

	@Override
	protected void setListener() {
		// Each addObserver here has a matching removeObserver in onDestroy.
		NetworkNotifier.getInstance().addObserver(this);
		MediaNotifier.getInstance().addObserver(this);
		targetLayout.setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		gridView.setOnItemClickListener(new UploadItemClickListener(this));
		gridView.setOnItemLongClickListener(new UploadItemLongClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the group picker and 1002 is the file chooser. An OK from the group picker
		// does nothing here, while a cancel from it clears the chosen groups and the target label.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				break;
			case 1002:
				handleChooserResult(data);
				break;
			}
		} else if (RESULT_CANCELED == resultCode) {
			switch (requestCode) {
			case 1:
				selectedGroups = null;
				targetText.setText("");
				break;
			}
		}
	}

	/**
	 * Turns the returned content Uri into a filesystem path with FileTypeUtil and queues it only
	 * if a file exists there. A null intent or Uri is ignored, and a path already queued is added
	 * again.
	 */
	private void handleChooserResult(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				String path = FileTypeUtil.getPath(this, uri);
				AppLog.logWarn("===path==" + path);
				File file = new File(path);
				if (file.exists()) {
					filePaths.add(path);
					adapter.setPicPaths(filePaths);
				} else {
					ToastUtil.showToast(this, "此文件不存在");
				}
			}
		}
	}

	@Override
	protected void initData() {
		changeRightMarkButton("确定");
		targetText.setText("");
		changeLeftContent("上传文件");
		panBean = (PanBeanNew) getIntent().getSerializableExtra("pan");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.writtennotification_notification_target_rl:
			// The group picker opens only when uploadState is not 1, and it receives the current
			// selection.
			if (uploadState != 1) {
				startActivityForResult(
						new Intent(this, SelectGroupNoticeActivity.class).putExtra("select_group", selectedGroups), 1);
			}
			break;
		case R.id.cancel:
			showCancelDialog();
			break;
		}
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		submit();
	}

	private void submit() {
		content = contentEdit.getText().toString().trim();
		// An empty or null queue stops here with a prompt; otherwise the right mark button is
		// disabled before startUpload runs.
		if (filePaths == null || filePaths != null && filePaths.size() == 0) {
			ToastUtil.showToast(getApplicationContext(), "请先添加文件");
			return;
		}
		right_mark.setEnabled(false);
		startUpload();
	}

	/**
	 * Builds a BphotoBean for a non-empty thumbnail path, filling title and size from the
	 * compressed file only when that file exists. An empty thumbnail adds nothing.
	 */
	private void addPhoto(String compressImage, String thumbImage) {
		if (!StringUtil.isEmpty(thumbImage)) {
			BphotoBean photoBean = new BphotoBean();
			photoBean.media = thumbImage;
			File file = null;
			if (!StringUtil.isEmpty(compressImage)) {
				file = new File(compressImage);
				if (file.exists()) {
					photoBean.title = file.getName();
					photoBean.filesize = file.length();
				}
			}
			photoBeans.add(photoBean);
		}
	}

	/**
	 * Registers uploaded media with the folder: the folder's subject is sent as the type, its
	 * pan_id as dir_id, the school id comes from the "schoo_id" preference, and the title is
	 * empty.
	 */
	private void sendFileInfo() {
		if (null == panBean) {
			return;
		}
		String title= "";
		String type = panBean.getSubject();
		String dir_id = panBean.getPan_id();
		String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
		GdnxHttpApi.getInstance().addPanMedia(this, title, sch_id, type, parentId, dir_id,
				new UploadPanFileHandler(this, this, false));
	}

	@Override
	public void onQuadResult(String filePath, String url, boolean complete, int total) {
		AppLog.logWarn("====url===" + url);
		if (complete) {
			if (null != url && null != filePath) {
				BphotoBean photoBean = new BphotoBean();
				photoBean.filePath = filePath;
				photoBean.url = url;
				uploadedPhotos.add(photoBean);
			}
			if(cancelled){
				return;
			}
			if (filePaths.size() == uploadedPhotos.size()) {
			}
		}
		PopupHelper.getInstance().dismissPopup();
		right_mark.setEnabled(true);
	}

	/**
	 * Clears all per-run upload state so that a retry starts from zero finished files, then lets
	 * the user submit again.
	 */
	private void onUploadFailed() {
		PopupHelper.getInstance().dismissPopup();
		uploading = false;
		photoBeans.clear();
		uploadedPhotos.clear();
		uploadedCount = 0;
		ToastUtil.showToast(getApplicationContext(), "上传文件失败,请重试");
		right_mark.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		// Also clears the photo selection and the file explorer picks, which are held in
		// singletons.
		super.onDestroy();
		NetworkNotifier.getInstance().removeObserver(this);
		MediaNotifier.getInstance().removeObserver(this);
		PhotoSelection.getInstance().clearSelected();
		FileExplorerHelper.getInstance().clear();
	}

	/**
	 * Deletes each listed path that still exists. A null or empty list does nothing, and the
	 * result of each delete is ignored.
	 */
	private void deleteTempFiles(ArrayList<String> filePaths) {
		if (null != filePaths && filePaths.size() > 0) {
			for (String path : filePaths) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
			AppLog.logWarn("图片压缩  通知 destroy 删除临时压缩文件");
		}
	}

	@Override
	public void onNetworkChanged(boolean isConnect) {
		if (isConnect && !connected) {
			connected = true;
		} else {
			right_mark.setEnabled(true);
		}
	}

	protected void updateUploadProgress(int progress) {
		// progress is the current file's percent. A value below lastProgress is added to it, and
		// above 100 only finished files count.
		if (lastProgress > progress) {
			progress = lastProgress + progress;
		}
		int showProgress = 0;
		if (progress <= 100) {
			// Each finished file adds 100, and the total is divided by the file count. For
			// example, with 1 of 4 files done and 50 on the current file, the result is (100 + 50)
			// / 4 = 37.
			showProgress = (uploadedPhotos.size() * 100 + progress) / filePaths.size();
		} else {
			showProgress = (uploadedPhotos.size() * 100) / filePaths.size();
		}

		AppLog.logWarn("==progress==" + progress + "====showProgress===" + showProgress + "==map=="
				+ uploadedPhotos.size());
		// Only a rise is drawn, capped at 100. The speed is the rise times fileTotalSize / 1024 /
		// 100. For example, 10,240,000 bytes gives 100 per point, so a 3-point jump reads 300KB/s,
		// and values of 1024 or more switch to MB/s.
		if (showProgress > 0 && showProgress > lastProgress) {
			if (showProgress > 100) {
				showProgress = 100;
			}
			progressBar.setProgress(showProgress);
			progressText.setText(showProgress + "%");
			countText.setText(uploadedPhotos.size() + "/" + filePaths.size());
			long fileLength = (fileTotalSize / 1024) / 100;
			DecimalFormat decimalFormat = new DecimalFormat("#.##");
			double txtSpeed = (showProgress - lastProgress) * fileLength;
			if (txtSpeed > 0) {
				if (txtSpeed >= 1024) {
					double mbSpeed = txtSpeed / 1024;
					speedText.setText(decimalFormat.format(mbSpeed) + "MB/s");
				} else {
					speedText.setText((int) (txtSpeed) + "KB/s");
				}
			}
			lastProgress = showProgress;
			lastSpeedTime = System.currentTimeMillis();
		}
	}

	private void showCancelDialog() {
		PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center,
				new UploadDialogCallback(this), "", "是否确定取消上传", "确定");
	}

	/**
	 * Leaves only while uploadedCount is short of the queue size, and sets cancelled so later
	 * onQuadResult calls stop early. When every file is counted, the screen stays open and shows a
	 * please-wait toast.
	 */
	final void tryFinish() {
		if (uploadedCount != filePaths.size()) {
			cancelled = true;
			uploadState = 0;
			finish();
		} else {
			ToastUtil.showToast(getApplicationContext(), "已上传成功，正提交数据，请稍候");
		}
	}

	@Override
	protected void back() {
		// Both the toolbar back action and the system back key are refused while uploadState is 1.
		if (uploadState == 1) {
			ToastUtil.showToast(getApplicationContext(), "正在上传数据，请稍候");
			return;
		}
		super.back();
	}

	@Override
	public void onBackPressed() {
		if (uploadState == 1) {
			ToastUtil.showToast(getApplicationContext(), "正在上传数据，请稍候");
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onItemDelete(int position) {
		// Ignores the delete while uploadState is 1 or when the position is past the end.
		// Otherwise it drops the path from the FileExplorerHelper selection and from the queue,
		// then refreshes the grid.
		if (uploadState != 1 && filePaths.size() > 0
				&& filePaths.size() > position) {
			FileExplorerHelper.getInstance().remove(filePaths.get(position));
			filePaths.remove(position);
			adapter.setPicPaths(filePaths);
		}
	}

	/**
	 * 直接上传
	 */
	private void startUpload() {
		// Counters are reset and uploadState is set to 2 before any check, so they change even
		// when the method returns early.
		totalBytes = 0;
		lastProgress = 0;
		uploadState = 2;
		photoBeans.clear();
		if (StringUtil.isEmpty(content) && filePaths.size() == 0) {
			right_mark.setEnabled(true);
			PopupHelper.getInstance().dismissPopup();
			ToastUtil.showToast(getApplicationContext(), "请输入内容或选择图片");
			return;

		}
		if (filePaths != null && filePaths.size() > 0) {
			// When offline, it shows a toast and returns before any request is made.
			if (!NetworkUtils.isConnected(this)) {
				ToastUtil.showToast(getApplicationContext(), "网络连接失败，请检查您的网络设置");
				return;
			} else {
				List<String> uploadList = new ArrayList<String>();
				// Null paths and files that no longer exist are skipped, and totalBytes sums only
				// the files kept; for example, files of 2,000 and 3,000 bytes give 5,000.
				for (String path : filePaths) {
					if (null != path) {
						File file = new File(path);
						if (file.exists()) {
							uploadList.add(path);
							totalBytes += file.length();
						}
					}
				}
				String schId = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
				// The capacity reply is handled by UploadCapacityHandler, which is tied to this
				// activity.
				GdnxHttpApi.getInstance().getPanCapacity(this, schId, new UploadCapacityHandler(this, this));

			}
		}
	}

	@Override
	public void onMediaListChanged(ArrayList<MediaData> listSelectData, int cmdId) {
		// Appends each item's original path unless it is empty or already queued, then refreshes
		// the grid once. A null or empty list changes nothing.
		if (null != listSelectData && listSelectData.size() > 0) {
			AppLog.logWarn("===" + new com.google.gson.Gson().toJson(listSelectData));

			for (MediaData mediaData : listSelectData) {
				if (!StringUtil.isEmpty(mediaData.getOriginalDataPath())
						&& !filePaths.contains(mediaData.getOriginalDataPath())) {
					filePaths.add(mediaData.getOriginalDataPath());
				}
			}
			adapter.setPicPaths(filePaths);
		}
	}

	@Override
	public void onMediaPathChanged(String path) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For request code 6, the chooser opens when AppUtil.isGrantedResult accepts the results;
		// otherwise message 100020 goes to baseHandler. Any exception is printed and swallowed.
		switch (requestCode) {
		case 6:
			try {
				if (AppUtil.isGrantedResult(grantResults)) {
					openFileChooser();
				} else {
					baseHandler.obtainMessage(100020).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for any openable content of any MIME type through a system chooser with request code
	 * 1002, which onActivityResult passes to handleChooserResult. If no app can handle it, a toast
	 * is shown instead.
	 */
	final void openFileChooser() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			startActivityForResult(Intent.createChooser(intent, "选择文件"), 1002);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "亲，木有文件管理器啊-_-!!", Toast.LENGTH_SHORT).show();
		}
	}

}
