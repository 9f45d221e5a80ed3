/*
 * Lets the user pick one video, fill in a title, a description, a date, target groups and a
 * privacy flag, then upload the file and register it with the server. Picker, date and group
 * screens report back through onActivityResult, which fills videoPath, date, groupIds and
 * selectedGroups. The upload button validates those fields and starts the upload through a posted
 * runnable; helper listener classes drive startUpload, updateProgress and then uploadVideo, which
 * sends the metadata through GdnxHttpApi.createVideo. While uploadState is 1, back navigation is
 * refused, and a cancel dialog can end the screen through exitIfUploaded.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BphotoBean;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.VideoCallback;
import com.selvinia.gdnx.ui.adapter.VideoPathGridAdapter;
import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;
import com.selvinia.gdnx.ui.notice.score.DatePickerAcitivity;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.FileUploader;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class UploadVideoNewActivity extends BaseActivity implements VideoCallback, View.OnClickListener, TextWatcher,
		PopupWindow.OnDismissListener {

	TextView classView,progressText,speedText;
	TextView dateView;
	EditText contentEdit;

	/**
	 * Sent unchanged to createVideo; nothing in this class assigns it, so it stays at its default
	 * of 0 here.
	 */
	long mediaId;
	EditText titleEdit;
	AblumBean album;
	VideoPathGridAdapter photoAdapter;
	ChatInfoGridView photoGrid;
	ProgressBar progressBar;
	RelativeLayout progressLayout;
	Button cancelButton;
	ArrayList<String> videoPaths = new ArrayList<>();

    private final int DATE_REQUEST_CODE = 66;

	String videoPath;
	ArrayList<String> mediaPaths = new ArrayList<String>();
	ArrayList<String> pendingPaths = new ArrayList<String>();
	/**
	 * numColumns and columnWidth are only starting values: findViews recomputes columnWidth from
	 * the screen width before the grid is built.
	 */
	int gridWidthPx, numColumns = 4, columnWidth = 130, retryCount = 0;

	/**
	 * groupIds holds the JSON array of selected ids for the request, while groupIdString holds
	 * only the last id written by toGroupIdJson; uploadedUrl being non-empty makes exitIfUploaded
	 * refuse to close.
	 */
	String subject, date, groupIds, groupIdString, uploadedUrl;
	ArrayList<Mygroup> selectedGroups;
	ImageView privateIcon;
	String title, content = "";
	/**
	 * 0 means idle and 1 means uploading; startUpload sets 1, exitIfUploaded resets it to 0, and
	 * both back handlers check it.
	 */
	int uploadState = 0;
	boolean isPending = false;
	boolean isCancelled = false;
	boolean isSubmitted = false;
	boolean finishAfterUpload = false;
	ArrayList<BphotoBean> photos = new ArrayList<BphotoBean>();
	HashMap<String, String> params = new HashMap<String, String>();
	long fileSize = 0;
	/**
	 * Sent as-is to createVideo; updatePrivacy switches it between 1 (icon off) and 2 (icon on).
	 */
	int privacyState = 1;

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_upload_video, null);
	}

	@Override
	protected void findViews() {
		dateView = (TextView) findViewById(R.id.tv_date);
		classView = (TextView) findViewById(R.id.tv_class);
		contentEdit = (EditText) findViewById(R.id.photo_content_et);
		titleEdit = (EditText) findViewById(R.id.et_title);
		photoGrid = (ChatInfoGridView) findViewById(R.id.photo_gridview);
		progressBar = (ProgressBar) findViewById(R.id.video_progress_bar);
		progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);		
		progressText = (TextView) findViewById(R.id.tvProgress);
		cancelButton = (Button) findViewById(R.id.cancel);
		speedText = (TextView) findViewById(R.id.tvSpeed);

		// Takes the screen width in dp, subtracts 40 dp of side margin and converts back to px;
		// e.g. 1080 px at density 3 gives 360 dp, then 320 dp, then 960 px, so computeColumnWidth
		// yields (960 - 8) / 4 = 238 px.
		int screen_widthpx = ToastUtil.getScreenSize()[0];
		int absminux = 20 * 2;
		int gv_max_widthdp = ToastUtil.px2dip(this, screen_widthpx) - absminux;
		gridWidthPx = ToastUtil.dip2px(this, (float) (gv_max_widthdp));
		computeColumnWidth();
		photoGrid.setNumColumns(numColumns);
		photoGrid.setColumnWidth(columnWidth);
		photoAdapter = new VideoPathGridAdapter(this.getApplicationContext(), mediaPaths, numColumns,
				columnWidth);

		photoGrid.setAdapter(photoAdapter);

		privateIcon = (ImageView) findViewById(R.id.iv_privates);
	}

	private void computeColumnWidth() {
		// Divides by a fixed 4 rather than by numColumns, so the two agree only while numColumns
		// stays 4.
		columnWidth = (gridWidthPx - 8) / 4;
	}

	@Override
	protected void setListener() {
		cancelButton.setOnClickListener(this);
		photoGrid.setOnItemClickListener(new UploadVideoItemClickListener(this));
		photoGrid.setOnItemLongClickListener(new UploadVideoItemLongClickListener(this));
		contentEdit.addTextChangedListener(this);
		titleEdit.addTextChangedListener(this);
		findViewById(R.id.layout_date).setOnClickListener(this);
		findViewById(R.id.layout_class).setOnClickListener(this);
		privateIcon.setOnClickListener(new UploadVideoPrivacyClickListener(this));
	}

	@Override
	protected void initData() {
		changeRightMarkButton("\u4e0a\u4f20");
		changeLeftContent("\u4e0a\u4f20\u89c6\u9891");
		loadDefaultDate();
		dateView.setText(date);
		try {
			if (!PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
				return;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadDefaultDate() {
		date = DateUtil.currentDate();
	}

	/**
	 * Expects title, content, groupIds and groupIdString to be filled by rightMarkClick and the
	 * group picker, and fileSize by startUpload; the waiting popup reports its dismissal to
	 * onDismiss.
	 */
	final void uploadVideo(final String videourls, final String thumbUrl) {
		PopupHelper.getInstance().showWaitingProgressWithDismiss(this, contentEdit, this);

		final UploadVideoHandler uploadHandler = new UploadVideoHandler(this, this, videourls);
		GdnxHttpApi.getInstance().createVideo(this, AppUtil.getUuid(getApplicationContext()),
				groupIdString, groupIds, title, content, videourls, mediaId, fileSize,
				privacyState,uploadHandler);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored, so earlier selections remain. Request code 1 is
		// the group picker, DATE_REQUEST_CODE the date picker, and 10001 the video picker launched
		// by pickVideo.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data != null) {
					selectedGroups = (ArrayList<Mygroup>) data.getSerializableExtra("select_group");
					// Both the JSON id list and the comma-joined names are rebuilt from the full
					// returned list, replacing any earlier selection.
					groupIds = toGroupIdJson(selectedGroups);
					classView.setText(toGroupNames(selectedGroups));
				}

				break;
			case DATE_REQUEST_CODE:
				date = data.getStringExtra("birthday");
				dateView.setText(date);
				break;

			case 10001:
				if (data != null && data.getData()!=null) {
				     String videoPath = data.getData().toString();
				     AppLog.logDebug("====videoPath==="+videoPath);
					 loadVideoFile(videoPath);
				 }else{
					// A picker result without a URI is reported with a toast and leaves the
					// previous video unchanged.
					ToastUtil.showToast(UploadVideoNewActivity.this, "视频文件过大，无法上传");
				 }
				break;
			default:
				break;
			}
		}
	}

	private void loadVideoFile(String vPath) {
		try {
			if (!StringUtil.isEmpty(vPath)) {
				// videoPath is overwritten before the check, so a URI that resolves to an empty
				// path clears it and rightMarkClick then refuses to submit.
				videoPath = ToastUtil.getPathFromUri(UploadVideoNewActivity.this,Uri.parse(vPath));
				if (!StringUtil.isEmpty(videoPath)) {
					// The grid holds one video at a time: the list is cleared before the new path
					// is added.
					videoPaths.clear();
					videoPaths.add(videoPath);
					photoAdapter.updatePaths(videoPaths, false);
				}
			}	    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void startUpload(String path, final boolean isPost) {
		// Setting uploadState first makes back() and onBackPressed refuse to leave once the upload
		// starts.
		uploadState = 1;
		cancelButton.setEnabled(true);
		cancelButton.setText("\u53d6\u6d88");
		if (!StringUtil.isEmpty(path)) {
			File file = new File(path);
			// If the path is empty or the file is missing, fileSize keeps its previous value,
			// which createVideo and updateProgress then use.
			if (file.exists()) {
				fileSize = file.length();
			}
		}
		FileUploader.create(this).uploadDirect(path, new UploadVideoCallback(this, isPost),
				new UploadProgressListener(this), new UploadCancelChecker(this), 4, false);
	}
	
	/**
	 * progress runs from 0 to 1. fileLenghth is KB per percent: a 10,240,000-byte file gives
	 * 10,240,000 / 1024 / 100 = 100. On the first call lastProgress is 0, so 5% shows 5 * 100 =
	 * 500 KB/s. A later call at 15%, 2 s on, shows (15 - 5) * 100 / 2 = 500 KB/s. Elapsed seconds
	 * are truncated, and a gap of 1 s or less counts as one second. Values of 1024 or more are
	 * shown in MB/s.
	 */
	protected void updateProgress(double progress) {
		int pro = (int) (progress*100);
		progressBar.setProgress(pro);
		progressText.setText(pro+"%");
		long fileLenghth = fileSize/1024L/100L;// 每1%进度对应的KB数
		DecimalFormat df = new DecimalFormat("#.##");
		if (lastProgress>0) {
			double per = pro-lastProgress;
			long times =(System.currentTimeMillis()-lastSpeedTime)/1000;
			double speed = 0L;
			if ((per*fileLenghth)>0) {
				if (times>1) {
					speed = (per*fileLenghth)/times;
				}else{
					speed = (per*fileLenghth);
				}
				if (speed>=1024) {
					double spkb = speed/1024;
					speedText.setText(df.format(spkb)+"MB/s");
				}else{
					speedText.setText((int)speed+"KB/s");
				}
				
			}
		}else{
			if ((pro*fileLenghth)>0) {
				double spkb = 0L;
				if ((pro*fileLenghth)>=1024) {
					spkb = (pro*fileLenghth)/1024;
					speedText.setText(df.format(spkb)+"MB/s");
				}else{
					speedText.setText((int)(pro*fileLenghth)+"KB/s");
				}
			}
		}
		
		lastProgress = pro;
		lastSpeedTime = System.currentTimeMillis();
	}
	
	/**
	 * Last percentage and time seen by updateProgress, used to compute the next speed; both start
	 * at 0.
	 */
	int lastProgress;
	long lastSpeedTime;

	protected void submitVideo() {
			if (!StringUtil.isEmpty(groupIds)) {
				// Posting to contentEdit runs the upload start on the UI thread after the current
				// click handling returns.
				contentEdit.post(new UploadStartRunnable(this));
			}
	}
	

	@Override
	public void onVideoError(boolean localVideo, String url) {
	}

	@Override
	protected void rightMarkClick() {

		super.rightMarkClick();
		title = titleEdit.getText().toString();
		content = contentEdit.getText().toString();
		// Checks run in order title, groups, video; the first one that fails shows a toast and
		// stops the submit.
		if (StringUtil.isEmpty(title)) {
			ToastUtil.showToast(this.getApplicationContext(), "\u8bf7\u8f93\u5165\u6807\u9898");
			return;
		}
		if (StringUtil.isEmpty(groupIds)) {
			ToastUtil.showToast(this.getApplicationContext(), "\u8bf7\u9009\u62e9\u73ed\u7ea7");
			return;
		}
		if (!StringUtil.isEmpty(videoPath)) {
			submitVideo();
		} else {
			ToastUtil.showToast(this.getApplicationContext(), "\u8bf7\u6dfb\u52a0\u89c6\u9891");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			showCancelDialog();
			break;
		case R.id.layout_date:
            Intent it = new Intent(this, DatePickerAcitivity.class);
            // The date picker gets the current date under "birthday" and returns the chosen one
            // under the same key.
            it.putExtra("birthday", date);
            startActivityForResult(it, DATE_REQUEST_CODE);
			break;
		case R.id.layout_class:
			startActivityForResult(new Intent(this, SelectGroupNoticeActivity.class).putExtra("select_group",
					selectedGroups), 1);
			break;

		default:
			break;
		}
	}

	private void showCancelDialog() {
		PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new UploadVideoDialogListener(this), "",
				"\u662f\u5426\u786e\u5b9a\u53d6\u6d88\u4e0a\u4f20","\u786e\u5b9a");
	}

	final void exitIfUploaded() {
		// Closing is allowed only before uploadedUrl is set; the flags are set before finish() so
		// any later callback sees the cancelled state and back is no longer blocked.
		if (StringUtil.isEmpty(uploadedUrl)) {
			finishAfterUpload = true;
			uploadState = 0;
			finish();
		} else {
			ToastUtil.showToast(this.getApplicationContext(), "\u5df2\u4e0a\u4f20\u89c6\u9891\u6210\u529f\uff0c\u6b63\u63d0\u4ea4\u6570\u636e\uff0c\u8bf7\u7a0d\u5019");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onVideoResult(boolean isLocalVideo, VideoBean vb) {

	}

	@Override
	public void onDismiss() {

	}

	@Override
	protected void back() {
		if (uploadState==1) {
			ToastUtil.showToast(this.getApplicationContext(), "\u6b63\u5728\u4e0a\u4f20\u89c6\u9891\u6570\u636e\uff0c\u8bf7\u7a0d\u5019");
		}else{
			super.back();
		}
	}

	@Override
	public void onBackPressed() {
		if (uploadState==1) {
			ToastUtil.showToast(this.getApplicationContext(), "\u6b63\u5728\u4e0a\u4f20\u89c6\u9891\u6570\u636e\uff0c\u8bf7\u7a0d\u5019");
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * Each gid must parse as an int, or NumberFormatException escapes; e.g. gids "3" and "7" give
	 * "[3,7]" and leave groupIdString as "7". A null or empty list returns "" and leaves
	 * groupIdString unchanged.
	 */
	public String toGroupIdJson(List<Mygroup> list) {
		String result = "";
		if (list != null && list.size() > 0) {
			JSONArray json = new JSONArray();
			int id = 0;
			for (int i = 0; i < list.size(); i++) {
				id = Integer.parseInt(list.get(i).getGid());
				groupIdString = id + "";
				json.put(id);
			}
			result = json.toString();
		}
		return result;
	}

	public String toGroupNames(List<Mygroup> list) {
		String result = "";
		if (list != null && list.size() > 0) {
			StringBuilder sb = new StringBuilder();
			// Null entries are skipped, but the comma is omitted only at the last index, so a null
			// last entry leaves the output ending in a comma.
			for (int i = 0; i < list.size(); i++) {
				Mygroup group = list.get(i);
				if (group != null) {
					String n = group.getName();
					if (i == list.size() - 1) {
						sb.append(n);
					} else {
						sb.append(n + "" + ",");
					}
				}
			}
			result = sb.toString();
		}
		return result;
	}

	final void updatePrivacy(final boolean isPrivates) {
		// A true argument switches between states 1 and 2; false only redraws the icon for the
		// current state; state 0 is never changed.
		switch (privacyState) {
		case 0:

			break;
		case 1:
			if (isPrivates) {
				privacyState = 2;
				privateIcon.setImageResource(R.drawable.on);
			} else {
				privateIcon.setImageResource(R.drawable.off);
			}

			break;
		case 2:
			if (isPrivates) {
				privacyState = 1;
				privateIcon.setImageResource(R.drawable.off);
			} else {
				privateIcon.setImageResource(R.drawable.on);
			}
			break;
		default:
			break;
		}
	}

	final void pickVideo() {
		// On API 24 and above the picker uses ACTION_GET_CONTENT, otherwise ACTION_PICK; both
		// return under 10001, which onActivityResult resolves through loadVideoFile.
		if (Build.VERSION.SDK_INT >= 24) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("video/*");
			startActivityForResult(intent, 10001);
		}else{
			startActivityForResult((new Intent(Intent.ACTION_PICK).setType("video/*")),
					10001);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 6 is handled: when granted the picker opens at once, otherwise message
		// 100020 goes to the base handler.
		if (requestCode == 6) {
			try {
				if (AppUtil.isGrantedResult(grantResults)) {
					pickVideo();
					return;
				}
				this.baseHandler.obtainMessage(100020).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	static final int DEFAULT_REQUEST_CODE = 999;
	AsyncTask<Void, Void, Void> uploadTask;


}
