/*
 * Screen for choosing photos, uploading them and posting them to an album. Chosen file paths fill
 * a grid adapter. The upload button runs submitUpload, which checks the network; prepareThumbnails
 * then sends each file's thumbnail, or the file itself, through XwgService with this activity as
 * the callback. onQuadResult counts finished files and collects the returned URLs through
 * addPhoto. When every file is done and none failed, uploadPhotos calls createPhoto with the photo
 * list as JSON. uploadState (0 idle, 1 uploading, 2 done) links these steps and also blocks back
 * navigation and a second submit during an upload.
 */
package com.selvinia.gdnx.ui.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BphotoBean;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.adapter.LocalPhotoAdapter;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 上传照片
 */
public class UploadPhotoActivity extends BaseActivity implements
        View.OnClickListener, QuadCallback, MediaObserver {

	/**
	 * Request codes matched in onActivityResult; the date result carries its text under the
	 * "birthday" extra.
	 */
	private final int REQUEST_CODE_DATE = 66;
	static final int REQUEST_CODE_SELECT_IMAGE = 888;
	static final int REQUEST_CODE_CAMERA = 999;
	AblumBean album;

	EditText contentEdit;
	ChatInfoGridView photoGrid;
	TextView dateText;
	ProgressBar progressBar;
	Button cancelButton;

	LocalPhotoAdapter photoAdapter;
	/**
	 * Paths chosen for upload; its size is the count onQuadResult waits for and the divisor in
	 * updateProgress.
	 */
	ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * Maps an original path to its thumbnail path; prepareThumbnails starts an upload only when
	 * this map has entries.
	 */
	HashMap<String, String> thumbMap = new HashMap<String, String>();

	int columnCount = 4, columnWidth = 130;

	int uploadState = 0; // 0:未上传，1:上传中 2:上传完成
	int lastProgress = 0;
	String content = "";
	String dateString;
	boolean hasContent = false, paused = false, uploadFailed = false,
			finishRequested = false;
	int completedCount = 0;
	/**
	 * Beans for the files uploaded in the current pass, sent to createPhoto as JSON; cleared at
	 * each new pass and on failure.
	 */
	ArrayList<BphotoBean> photos = new ArrayList<BphotoBean>();
	/**
	 * Original path to returned URL; its size is the number of finished files used by the progress
	 * bar and the count text.
	 */
	HashMap<String, String> uploadedUrls = new HashMap<String, String>();

	WeakRefHandler handler = new UploadHandler(this, this);

	@Override
	@SuppressLint("InflateParams")
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(
				R.layout.activity_upload_photo, null);
	}

	RelativeLayout progressLayout;
	TextView progressText, speedText, countText;
	ScrollView scrollView;
	int gridMaxWidthPx;

	@Override
	protected void findViews() {
		dateText = (TextView) findViewById(R.id.tv_date);
		contentEdit = (EditText) findViewById(R.id.photo_content_et);
		photoGrid = (ChatInfoGridView) findViewById(R.id.photo_gridview);
		progressBar = (ProgressBar) findViewById(R.id.photo_progress_bar);

		progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
		progressText = (TextView) findViewById(R.id.tvProgress);
		cancelButton = (Button) findViewById(R.id.cancel);
		speedText = (TextView) findViewById(R.id.tvSpeed);
		countText = (TextView) findViewById(R.id.tvCount);

		scrollView = (ScrollView) findViewById(R.id.scrollView);

		// Grid width is the screen width less 40dp, converted from px to dp and back so the margin
		// is in dp. calcColumnWidth must run after this and before the column width and the
		// adapter are set.
		int screen_widthpx = ToastUtil.getScreenSize()[0];
		int gv_max_widthdp = ToastUtil.pxToDp(this, screen_widthpx) - 40; // 屏幕宽度-40dp
		gridMaxWidthPx = ToastUtil.dpToPx(UploadPhotoActivity.this,
				(float) gv_max_widthdp);
		calcColumnWidth();
		photoGrid.setNumColumns(columnCount);
		photoGrid.setColumnWidth(columnWidth);
		photoAdapter = new LocalPhotoAdapter(getApplicationContext(),
				selectedPaths, columnCount, columnWidth);

		photoGrid.setAdapter(photoAdapter);
	}

	private void calcColumnWidth() {
		int horizontalSpace = 8;
		// Four columns share the width minus 8px of spacing, e.g. 1000px gives (1000 - 8) / 4 =
		// 248px each.
		columnWidth = (gridMaxWidthPx - horizontalSpace) / 4;
	}

	@Override
	protected void setListener() {
		cancelButton.setOnClickListener(this);
		// Registered here and removed in onDestroy, so selection changes reach onMediaListChanged
		// while the screen lives.
		MediaNotifier.getInstance().addObserver(this);
		photoGrid.setOnItemClickListener(new ItemClickListener(this));
		photoGrid.setOnItemLongClickListener(new PhotoItemLongClickListener(
				this));
		findViewById(R.id.layout_date).setOnClickListener(
				new BirthdayPickClickListener(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_SELECT_IMAGE:
					handleSelectResult(data);
					break;
				case REQUEST_CODE_DATE:
					dateString = data.getStringExtra("birthday");
					dateText.setText(dateString);
					break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED
				&& requestCode == REQUEST_CODE_SELECT_IMAGE) {
			// A cancelled picker still runs handleSelectResult, so an empty list returned there
			// clears the grid.
			handleSelectResult(data);
		}

	}

	/**
	 * Shows the waiting popup and starts a MediaPathLoader with the given media list.
	 */
	public synchronized void processSelectedMedia(List<MediaData> images) {
		PopupHelper.getInstance().showWaitingProgress(contentEdit, this);
		new MediaPathLoader(this, images).start();
	}

	public synchronized void handleSelectResult(Intent data) {
		// Without data or extras the current selection is kept. A missing or empty "select_image"
		// list clears it, and the adapter is then rebound to selectedPaths either way.
		if (data == null || data.getExtras() == null) {
			return;
		}
		ArrayList<String> paths = data
				.getStringArrayListExtra("select_image");
		if (paths == null || paths.size() <= 0) {
			selectedPaths.clear();
		}
		photoAdapter.setPaths(selectedPaths);
	}

	/**
	 * Used when no thumbnails exist yet: shows the waiting popup and starts a ThumbnailGenerator
	 * for this activity.
	 */
	private void uploadWithoutThumbs() {
		PopupHelper.getInstance().showWaitingProgress(contentEdit, this);
		new ThumbnailGenerator(this).start();
	}

	@Override
	protected void initData() {
		// Album to post into; uploadPhotos sends nothing while it is null.
		album = (AblumBean) getIntent()
				.getSerializableExtra("album_info");
		changeRightMarkButton("上传");
		changeLeftContent("上传照片");
		initDate();
		dateText.setText(dateString);
	}

	/**
	 * onclick事件触发
	 **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				showCancelDialog();
				break;
			default:
				break;
		}
	}

	private void showCancelDialog() {
		PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new UploadPhotoCallbacks(this), "",
				"是否确定取消上传", "确定");
	}

	/**
	 * Finishes the screen only while some files are unfinished (completedCount differs from the
	 * selection size), resetting the state and photo list first. Once every file is done, it stays
	 * open and tells the user the data is being submitted.
	 */
	final void finishUploadIfDone() {
		if (completedCount != selectedPaths.size()) {
			finishRequested = true;
			uploadState = 0;
			photos.clear();
			finish();
		} else {
			ToastUtil.showToast(getApplicationContext(), "已上传成功，正提交数据，请稍候");
		}
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		submitUpload();
	}

	private void submitUpload() {
		// Content is read before the network check, so createPhoto later sends the text as it was
		// at this tap.
		content = contentEdit.getText().toString().trim();
		hasContent = !TextUtils.isEmpty(content);
		if (NetworkUtils.isConnected(getApplicationContext())) {
			// A second tap during an upload only shows a notice.
			if (uploadState == 1) {
				ToastUtil.showToast(getApplicationContext(), "正在上传数据，请稍候");
				return;
			}
			prepareThumbnails();
		} else {
			right_mark.setEnabled(true);
			ToastUtil.showToast(getApplicationContext(),
					getResources().getString(R.string.str_network_failed));
		}
	}

	/**
	 * 添加到发送
	 */
	private void addPhoto(String path, String url) {
		// Only files with a non-empty URL are recorded. The size comes from the local path when
		// that file exists, and the URL is stored under the path so the progress count advances.
		if (!StringUtil.isEmpty(url)) {
			BphotoBean photo = new BphotoBean();
			photo.media = url;
			photo.title = DateUtil
					.formatDayOf(System.currentTimeMillis()) + ".jpg";
			if (!StringUtil.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					photo.filesize = file.length();
				}
			}
			photos.add(photo);
			uploadedUrls.put(path, url);
		}
	}

	/**
	 * 如果图片不为空则提交
	 */
	public void submitIfHasPhotos() {
		AppLog.logWarn("222 attachlist==" + photos.size());
		if (photos != null && photos.size() > 0) {
			uploadPhotos();
		} else {
			// With no collected photos the button is re-enabled and the user is asked to pick
			// images instead of posting.
			right_mark.setEnabled(true);
			ToastUtil.showToast(getApplicationContext(), "请选择图片");
		}
	}

	private void prepareThumbnails() {
		AppLog.logWarn("111 thumbs==" + thumbMap.size());
		// Each pass starts from empty results and a zero size total, so a retry never reuses URLs
		// from an earlier attempt.
		photos.clear();
		uploadedUrls.clear();
		totalFileSize = 0;
		if (thumbMap.size() > 0) {
			uploadState = 1;
			ArrayList<String> thumbPics = new ArrayList<String>();
			for (String filePath : selectedPaths) {
				String thumb = thumbMap.get(filePath);
				// A missing thumbnail makes new File throw NullPointerException, which is
				// swallowed. That file then adds nothing to totalFileSize, and its original path
				// is uploaded instead.
				try {
					totalFileSize += new File(thumb).length(); // 设置文件总大小
				} catch (Exception e) {
				}
				if (!StringUtil.isEmpty(thumb)) {
					thumbPics.add(thumb);
				} else {
					thumbPics.add(filePath);
				}
			}
			hideSoftInput();
			progressLayout.setVisibility(View.VISIBLE);
			// This activity is passed as the QuadCallback, so each file's result arrives in
			// onQuadResult.
			XwgService.getInstance().uploadFiles(thumbPics, this,
					new UploadPhotoProgressListener(this),
					new UploadPhotoCancelChecker(this), false);
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		} else {
			// With an empty thumbnail map nothing is uploaded on this tap; the user is told to
			// wait and thumbnail generation starts.
			ToastUtil.showToast(this, "正在处理图片，请稍候");
			uploadWithoutThumbs();
		}
	}

	@Override
	public void onQuadResult(String filePath, String url, boolean succeed,
							 int code) {
		// One failed file marks the whole pass as failed; the count still advances so the pass can
		// end.
		if (succeed == false) {
			uploadFailed = true; // 只要有一张失败就全部重传
			right_mark.setEnabled(true);
		}
		completedCount++;
		if (url != null && filePath != null) {
			addPhoto(filePath, url);
		}
		// Example: with three files the third result ends the pass, and if any of them failed,
		// onUploadFailed clears everything for a full retry.
		if (completedCount == selectedPaths.size()) {
			if (!uploadFailed) {
				if (photos != null && photos.size() > 0) {
					JSONArray jsonArray = new JSONArray(photos);
					imagesJson = jsonArray.toString();
					// uploadState becomes 2 only after submitIfHasPhotos, because uploadPhotos
					// calls createPhoto only while the state is still 1.
					updateProgress(100); // 上传进度100%
					submitIfHasPhotos();
					uploadState = 2; // 上传完成
				}
				completedCount = 0;
			} else {
				onUploadFailed();
			}
		}

	}

	/**
	 * Returns to the idle state with no collected results, so the next submit uploads every file
	 * again.
	 */
	private void onUploadFailed() {
		uploadFailed = false;
		photos.clear();
		uploadedUrls.clear();
		completedCount = 0;
		uploadState = 0;
		ToastUtil.showToast(getApplicationContext(), "上传图片失败,请重试");
		right_mark.setEnabled(true);
	}

	/**
	 * Builds a JSON array string of each group's gid in list order; a null or empty list gives an
	 * empty string, not "[]".
	 */
	public String groupIdsToJson(List<Mygroup> list) {
		if (list != null && list.size() > 0) {
			JSONArray arr = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				arr.put(list.get(i).getGid());
			}
			return arr.toString();
		}
		return "";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared selection and unregisters the observer added in setListener.
		PhotoSelection.getInstance().clearSelected();
		MediaNotifier.getInstance().removeObserver(this);
	}

	ArrayList<MediaData> selectedMedia = new ArrayList<>();
	int mediaType = 0; // 选择图片 还是 照片

	@Override
	public void onMediaListChanged(ArrayList<MediaData> listSelectData,
								   int type) {
		AppLog.logWarn("444 type===" + type);
		mediaType = type;
		// A null or empty list keeps the previous selection, but loadMediaData runs in every case.
		if (listSelectData != null && listSelectData.size() > 0) {
			selectedMedia.clear();
			for (MediaData data : listSelectData) {
				selectedMedia.add(data);
			}
		}
		AppLog.logWarn("images:" + new Gson().toJson(selectedMedia));
		loadMediaData();
	}

	@Override
	public void onMediaPathChanged(String path) {

	}

	public synchronized void loadMediaData() {
		PopupHelper.getInstance().showWaitingProgress(contentEdit, this);
		new CompressPhotoThread(this).start();
	}

	String imagesJson;
	long totalFileSize; // 图片总大小
	long uploadTime;

	private void uploadPhotos() {
		String imgs = new Gson().toJson(photos);
		// The date shown on screen is parsed into the photo time in milliseconds.
		uploadTime = DateUtil.parseDateToMillis(dateString);
		// Posting needs an album and an upload still marked in progress; otherwise nothing is
		// sent.
		if (album != null && uploadState == 1) {
			GdnxHttpApi.getInstance().createPhoto(this,
					AppUtil.getUuid(getApplicationContext()), album.getOid(),
					album.getAlbum_id(), content, imgs, uploadTime,
					new UploadPhotoHandler(this, this));
		}
	}

	protected void updateProgress(int uploadedPercent) {
		int progress = uploadedPercent;
		// A percent below the last shown value is added to it, e.g. last 40 and new 10 give 50.
		if (lastProgress > progress) {
			progress = lastProgress + progress;
		}
		int showProgress;
		// Finished files count 100 each, plus the current percent, averaged over all files: 4
		// files, 1 uploaded, 60% gives (100 + 60) / 4 = 40. Above 100, the current part is
		// dropped.
		if (progress <= 100) {
			showProgress = (uploadedUrls.size() * 100 + progress)
					/ selectedPaths.size();
		} else {
			showProgress = (uploadedUrls.size() * 100) / selectedPaths.size();
		}
		AppLog.logWarn("==progress==" + progress + "====showProgress==="
				+ showProgress + "==map==" + uploadedUrls.size());
		// The bar only moves forward and is capped at 100.
		if (showProgress > 0 && showProgress > lastProgress) {
			if (showProgress > 100) {
				showProgress = 100;
			}
			progressBar.setProgress(showProgress);
			progressText.setText(showProgress + "%");
			countText.setText(uploadedUrls.size() + "/" + selectedPaths.size());
			// This is the total size in KB per percent, so the speed is that times the points
			// gained. E.g. 2,048,000 bytes gives 20, and a 40-point gain shows 800KB/s. 1024 or
			// more is shown in MB with up to two decimals.
			long fileLenghth = (totalFileSize / 1024) / 100;
			DecimalFormat df = new DecimalFormat("#.##");
			double value = showProgress - lastProgress; // 每秒增加的%
			double txt_speed = fileLenghth * value; // 每秒增加的大小

			if (txt_speed > 0.00) {
				if (txt_speed >= 1024) {
					txt_speed = txt_speed / 1024;
					speedText.setText(df.format(txt_speed) + "MB/s");
				} else {
					speedText.setText((int) (fileLenghth * value) + "KB/s");
				}
			}
			lastProgress = showProgress;
			lastProgressTime = System.currentTimeMillis();
		}

	}

	long lastProgressTime;

	private void initDate() {
		dateString = DateUtil.currentDate();
	}

	@Override
	protected void back() {
		// Both back paths are blocked while uploadState is 1, so the screen cannot be left during
		// an upload.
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
}
