/*
 * Collects a title, description, date, target classes, privacy mode and one video, then uploads
 * the video with live progress. rightMarkClick validates the inputs and submitUpload posts
 * VideoUploadStarter. startUpload sends the file through FileUploader with callback, progress and
 * cancel-check objects that point back at this activity. uploadVideo calls createVideo with the
 * fields gathered so far. While uploading is 1, back navigation is refused; the cancel button
 * confirms through CancelUploadCallback and tryFinishUpload. Results from the date picker, class
 * picker and video chooser fill the shared fields in any order.
 */
package com.selvinia.gdnx.ui.photo;

import android.Manifest;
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

public class UploadVideoActivity extends BaseActivity implements VideoCallback, View.OnClickListener, TextWatcher, PopupWindow.OnDismissListener{
	static final int REQUEST_CODE_DEFAULT = 999;
	private final int dateRequestCode = 66;

	EditText contentEdit;
	EditText titleEdit;
	
	String content = "";
	
	TextView dateText;
	String dateValue;
	
	TextView classText;
	
    long sourceId;
	AblumBean album;
	
	ChatInfoGridView photoGrid;
	VideoPathGridAdapter photoAdapter;
	
	int gridWidthPx;
	/**
	 * These are defaults only; findViews replaces columnWidth with a value computed from the
	 * screen width.
	 */
	int gridColumns = 4;
	int columnWidth = 130;
	
	RelativeLayout progressLayout;
	Button cancelButton;
	ProgressBar progressBar;
	TextView progressText;
	TextView speedText;
	
	/**
	 * Paths the user chose; loadVideoFile keeps at most one entry, the latest video, and hands
	 * this list to the grid adapter.
	 */
	ArrayList<String> selectedFiles = new ArrayList<String>();
	ArrayList<String> photoPaths = new ArrayList<String>();
	
	ArrayList<String> uploadedPaths = new ArrayList<String>();
	
	ImageView privateIcon;
	
	String videoPath;
	String uploadedVideoUrl;
	
	String groupIdsJson;
	/**
	 * Id of the final group in the most recent class selection, set as a side effect of
	 * groupIdsToJson and sent with createVideo.
	 */
	String lastGroupId;
	String title;
	String subject;
	
	int retryCount = 0;
	
	// 1 while the video is uploading
	int uploading = 0;
	
	ArrayList<Mygroup> selectedGroups;
	
	AsyncTask<Void, Void, Void> uploadTask;
	
	/**
	 * Percent and wall-clock time of the previous progress update, used by updateUploadProgress to
	 * estimate speed; 0 means there was no earlier update.
	 */
	int lastProgress = 0;
	long lastProgressTime;
	
	boolean isPending = false;
	
	boolean isCancelled = false;
	
	boolean isSubmitted = false;
	
	boolean finishRequested = false;
	
	ArrayList<BphotoBean> photoBeans = new ArrayList<BphotoBean>();
	HashMap<String, String> paramMap = new HashMap<String, String>();

	// 1 or 2, toggled by the privacy icon
	int privacyMode = 1;


	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_upload_video, null);
	}

	@Override
	protected void findViews() {
		dateText = (TextView)findViewById(R.id.tv_date);
		classText = (TextView)findViewById(R.id.tv_class);
		
		contentEdit = (EditText)findViewById(R.id.photo_content_et);
		titleEdit = (EditText)findViewById(R.id.et_title);
		photoGrid = (ChatInfoGridView)findViewById(R.id.photo_gridview);
		progressBar = (ProgressBar)findViewById(R.id.video_progress_bar);
		progressLayout = (RelativeLayout)findViewById(R.id.layout_progress);
		progressText = (TextView)findViewById(R.id.tvProgress);
		cancelButton = (Button)findViewById(R.id.cancel);
		speedText = (TextView)findViewById(R.id.tvSpeed);
		// The grid width comes from the screen width: the value px2dip returns is reduced by 40
		// and passed back through dip2px.
		int[] sizes = ToastUtil.getScreenSize();
		int screen_widthpx = sizes[0];
		int screen_widthdp = ToastUtil.px2dip(this, screen_widthpx);
		int gv_max_widthdp = screen_widthdp - 40;
		gridWidthPx = ToastUtil.dip2px(this, (float) gv_max_widthdp);
		computeColumnWidth();
		photoGrid.setNumColumns(gridColumns);
		photoGrid.setColumnWidth(columnWidth);
		photoAdapter = new VideoPathGridAdapter(getApplicationContext(), photoPaths, gridColumns, columnWidth);
		photoGrid.setAdapter(photoAdapter);
		privateIcon = (ImageView)findViewById(R.id.iv_privates);
	}
	
	private void computeColumnWidth(){
		// Splits the grid width into four columns after taking 8 off; for example, a 968 grid
		// gives (968 - 8) / 4 = 240 per column.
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
		changeRightMarkButton("上传");
		changeLeftContent("上传视频");
		// The date must be set before it is displayed; it starts as DateUtil.currentDate().
		initDate();
		dateText.setText(dateValue);
		
		try {
			if (!PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initDate(){
		dateValue = DateUtil.currentDate();
	}
	
	/**
	 * Shows a waiting popup, then sends the metadata and path in one createVideo request whose
	 * reply goes to VideoUploadHandler. fileSize holds whatever startUpload last recorded, or 0 if
	 * it has not run.
	 */
	final void uploadVideo(String path, String thumbnail){
	    PopupHelper.getInstance().showWaitingProgressWithDismiss(this, contentEdit, this);
		String uuid = AppUtil.getUuid(getApplicationContext());
		VideoUploadHandler dataHandler = new VideoUploadHandler(this, this, path);
		GdnxHttpApi.getInstance().createVideo(this, uuid, 
				lastGroupId, groupIdsJson, title, content, path, 
				sourceId, fileSize, privacyMode, dataHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result is dropped before the request code is examined, so earlier
		// selections stay unchanged.
		if (resultCode != RESULT_OK){
			return;
		}
		switch (requestCode) {
		case dateRequestCode:
			dateValue = data.getStringExtra("birthday");
			dateText.setText(dateValue);
			break;
		// Request code 1 comes from the class picker; the chosen groups become both the id JSON
		// sent to the server and the comma-separated label.
		case 1:
			if (data != null){
				selectedGroups = (ArrayList<Mygroup>) data.getSerializableExtra("select_group");
				groupIdsJson = groupIdsToJson(selectedGroups);
				classText.setText(groupNamesText(selectedGroups));
			}
			break;
		// Request code 10001 comes from pickVideo; a missing data Intent or URI only shows a toast
		// and leaves the previous video in place.
		case 10001:
			if(data != null && data.getData()!=null){
				String video_path = data.getData().toString();
				AppLog.logWarn("====videoPath===" + video_path);
				loadVideoFile(video_path);
			}else{
				ToastUtil.showToast(UploadVideoActivity.this, "视频文件过大，无法上传");
			}
			break;
		default:
			break;
		}
	}
	
	private void loadVideoFile(String vPath){
		try {
			if (!StringUtil.isEmpty(vPath)) {
				// The content URI is resolved to a file path. videoPath is assigned even when the
				// result is empty, and rightMarkClick then treats that as no video.
				videoPath = ToastUtil.getPathFromUri(UploadVideoActivity.this, Uri.parse(vPath));
				if (!StringUtil.isEmpty(videoPath)) {
					selectedFiles.clear();
					selectedFiles.add(videoPath);
					photoAdapter.updatePaths(selectedFiles, false);
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	long fileSize = 0;
	
	// uploads the video file, reporting progress and checking for cancel
	void startUpload(String videoPath, boolean isEdit){
		// show upload progress
		uploading = 1;
		// While uploading stays 1, back and onBackPressed are refused; the cancel button becomes
		// active so the user can stop the upload.
		cancelButton.setEnabled(true);
		cancelButton.setText("取消");
		if (!StringUtil.isEmpty(videoPath)) {
			File file = new File(videoPath);
			if (file.exists()) {
				// The file size feeds both the speed estimate and createVideo; if the file is
				// missing, the previous value is kept.
				fileSize = file.length();
			}
		}
		// start upload
		FileUploader.create(UploadVideoActivity.this).uploadViaRemote(
				videoPath, new VideoUploadCallback(UploadVideoActivity.this, isEdit),
				new VideoUploadProgressListener(UploadVideoActivity.this),
				new VideoUploadCancelChecker(UploadVideoActivity.this), 4, false);
	}

	// --------------------------------------------------------

	protected void updateUploadProgress(double ratio) {
		int percent = (int) (ratio * 100);
		progressBar.setProgress(percent);
		progressText.setText(percent + "%");
		
		// Kilobytes per one percent of progress: a 10,485,760-byte file gives 10240 / 100 = 102.
		// Files under 102,400 bytes give 0, and the speed text is then never updated.
		long intKBSize = fileSize / 1024 / 100;
		DecimalFormat df = new DecimalFormat("#.##");
		// Between updates, speed is percent gained times KB per percent, divided by elapsed whole
		// seconds: going from 10% to 20% in 5 s gives 102 * 10 / 5 = 204 KB/s. Gaps under two
		// seconds use the raw product, and a zero or negative gain leaves the text as it was.
		if (lastProgress > 0){
			double txtSpeed = percent - lastProgress;
			long intervalTime = (System.currentTimeMillis() - lastProgressTime) / 1000;
			if (intKBSize * txtSpeed > 0){
				double dSpeed;
				if (intervalTime > 1) 
				{
					dSpeed = (intKBSize * txtSpeed) / intervalTime;
				}
				else 
				{
					dSpeed = (intKBSize * txtSpeed);
				}
				
				// Rates of 1024 KB/s and above are shown in MB/s with up to two decimals, so 2048
				// becomes 2MB/s.
				if (dSpeed >= 1024 ){
					dSpeed = dSpeed / 1024;
					speedText.setText(df.format(dSpeed) + "MB/s");
				}else{
					speedText.setText( (int)dSpeed + "KB/s");
				}
			}

		}else{
			// On the first update, the whole percent so far counts as the gain, with no division
			// by time.
			double txtSpeed = percent;
			if (intKBSize * txtSpeed > 0){
				
				double dSpeed = (intKBSize * txtSpeed);
				if ( dSpeed >= 1024 ){
					dSpeed = dSpeed / 1024;
					speedText.setText(df.format(dSpeed) + "MB/s");
				}else{
					speedText.setText( (int)(intKBSize * txtSpeed) + "KB/s");
				}
			}
		}
		
		lastProgress = percent;
		lastProgressTime = System.currentTimeMillis();
	}

	protected void submitUpload() {
		// The start is posted only when classes were chosen; posting on contentEdit runs
		// VideoUploadStarter on the UI thread after the current click handling finishes.
		if (!StringUtil.isEmpty(groupIdsJson)){
			contentEdit.post(new VideoUploadStarter(UploadVideoActivity.this));
		}
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		// Title and content are captured here into fields that uploadVideo later sends. Checks run
		// in the order title, classes, video, and each failure stops with a toast.
		title = titleEdit.getText().toString();
		content = contentEdit.getText().toString();
		if(StringUtil.isEmpty(title)){
			ToastUtil.showToast(getApplicationContext(), "请输入标题");
			return;
		}
		if (StringUtil.isEmpty(groupIdsJson)){
			ToastUtil.showToast(getApplicationContext(), "请选择班级");
			return;
		}
		// initiate upload
		if (!StringUtil.isEmpty(videoPath)){
			submitUpload();
		}else{
			ToastUtil.showToast(getApplicationContext(), "请添加视频");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_date:
			Intent dateIntent = new Intent(this, DatePickerAcitivity.class);
			dateIntent.putExtra("birthday", dateValue);
			startActivityForResult(dateIntent, dateRequestCode);
			break;
		case R.id.layout_class:
			// The current selection goes out under the same extra key the result comes back with,
			// under request code 1.
			startActivityForResult(new Intent(this, SelectGroupNoticeActivity.class).putExtra("select_group", selectedGroups), 1);
			break;
		case R.id.cancel:
			// show dialog
			showCancelDialog();
			break;
		default:
			break;
		}
	}
	
	private void showCancelDialog(){
		PopupHelper.getInstance().showLeftRightDialogOk(UploadVideoActivity.this, layout_center, new CancelUploadCallback(UploadVideoActivity.this), "", "是否确定取消上传", "确定");
	}

	/**
	 * 取消上传并关闭页面，视频已上传成功时只提示
     */
	final void tryFinishUpload(){
		// Closing is allowed only while no uploaded video URL is recorded; finishRequested is set
		// and uploading cleared before finish. Otherwise only a toast is shown.
		if (StringUtil.isEmpty(uploadedVideoUrl)){
			finishRequested = true;
			uploading = 0;
			finish();
		}else{
			ToastUtil.showToast(getApplicationContext(), "已上传视频成功，正提交数据，请稍候");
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
	public void onVideoError(boolean localvideo, String videopath) {
	}

	@Override
	public void onVideoResult(boolean localvideo, VideoBean videoBean) {
	}
	
	@Override
	public void onDismiss() {
	}
	
	@Override
	protected void back() {
		if (uploading == 1) {
			ToastUtil.showToast(getApplicationContext(), "正在上传视频数据，请稍候");
		} else {
			super.back();
		}
	}
	
	@Override
	public void onBackPressed() {
		if (uploading == 1) {
			ToastUtil.showToast(getApplicationContext(), "正在上传视频数据，请稍候");
		} else {
			super.onBackPressed();
		}
	}
	
	public String groupIdsToJson(List<Mygroup>list){
		String jsonStr = "";
		// Each gid must parse as an int, or NumberFormatException propagates. For example, gids 12
		// and 7 give [12,7] and leave lastGroupId at 7. A null or empty list returns an empty
		// string and leaves lastGroupId unchanged.
		if (list != null && list.size() > 0){
			JSONArray array = new JSONArray();
			for (int i = 0; i < list.size(); ++i){
				int gidvalue = Integer.parseInt(list.get(i).getGid());
				lastGroupId = gidvalue +"";
				array.put(gidvalue);
				
			}
			jsonStr = array.toString();
		}
		return jsonStr;
	}
	
	public String groupNamesText(List<Mygroup> list){
		String nameStr = "";
		if (list != null && list.size() > 0){
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < list.size(); ++i){
				Mygroup cls = list.get(i);
				if (cls != null){
					String name = cls.getName();
					// The last element gets no trailing comma, so names A and B give A,B; null
					// entries are skipped.
					if (i==list.size()-1){
						sb.append(name);
					}else{
						sb.append(name+",");
					}
				}
			}
			nameStr = sb.toString();
		}
		return nameStr;
	}
	
	final void updatePrivacyIcon(boolean clicked){
		// When clicked is true, privacyMode flips between 1 and 2; when false, only the icon is
		// redrawn for the current mode. Mode 2 shows the on image and mode 1 the off image.
		switch (privacyMode) {
		case 1:
			if (clicked){
				privacyMode = 2;
				privateIcon.setImageResource(R.drawable.on);
			}else{
				privateIcon.setImageResource(R.drawable.off);
			}
			break;
		case 2:
			if (clicked){
				privacyMode = 1;
				privateIcon.setImageResource(R.drawable.off);
			}else{
				privateIcon.setImageResource(R.drawable.on);
			}
			break;

		default:
			break;
		}		
	}
	
	final void pickVideo(){
		// Both branches ask for any video type under request code 10001: API 24 and above use
		// ACTION_GET_CONTENT, older versions use ACTION_PICK.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("video/*");
			startActivityForResult(intent, 10001);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("video/*");
			startActivityForResult(intent, 10001);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			switch (requestCode) {
				case 6:
					// For request code 6, a grant opens the video chooser and a denial posts
					// message 100020 to baseHandler.
					if (AppUtil.isGrantedResult(grantResults)) {
						pickVideo();
					}else{
						baseHandler.obtainMessage(100020).sendToTarget();
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
