/*
 * Drives a screen where the user writes a title and body, picks target groups and a receipt
 * option, attaches files, uploads them and then posts an announcement. Sending starts at the
 * right-hand mark button. validateAndSend checks the title, group id and content, then uploadMedia
 * sums the file sizes and hands picPaths to XwgService. Each finished file comes back through
 * onQuadResult, which fills uploadedMap and mediaBeans. When the result count reaches
 * picPaths.size(), sendAnnounce builds a BannounceBean and postAnnounce submits it. The shared
 * uploadState (0 idle, 1 uploading, 2 posting) blocks option changes, deletes and back navigation
 * while it is 1.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.adapter.FilePathGridAdapter;
import com.selvinia.gdnx.ui.fileexplorer.FileExplorerHelper;
import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as its own callback for upload results, network changes, grid item deletes and media-list
 * changes, so all of those events update the fields declared below.
 */
public class WriteAnnounceActivityNew extends BaseActivity implements View.OnClickListener, QuadCallback, NetworkObserver, FilePathGridAdapter.OnItemDeleteListener,MediaObserver {
	
	private static final int REQUEST_CODE_UNUSED = 88;
	/**
	 * Poll data returned by the receipt screen under the "poll" extra; it is passed back when that
	 * screen reopens and copied into the notice by sendAnnounce.
	 */
	private String pollJson;
	
	static final int REQUEST_CODE_RESERVED = 999;
	static final int REQUEST_PICK_FILE = 888;
	private static final String KEY_NEW_PICS = "key_newpics";
	private static final String KEY_THUMB_PICS = "key_thumbpics";
	
	
	@SuppressLint("InflateParams")
	@Override
	protected View getCenterView() {
		// Inflated with a null parent, which is what the lint suppression covers; the root's
		// layout params are therefore not resolved against a parent here.
		return LayoutInflater.from(WriteAnnounceActivityNew.this).inflate(R.layout.activity_write_announce_new, null);
	}
	
	@Override
	protected void findViews() {
		titleEdit = (EditText) findViewById(R.id.writtennotification_title_et);
		contentEdit = (EditText) findViewById(R.id.writtennotification_content_et);
		targetText = (TextView) findViewById(R.id.writtennotification_notification_target_tv);
		receiptIcon = (ImageView) findViewById(R.id.writtennotification_whether_receipt_iv);
		timedReminderIcon = (ImageView) findViewById(R.id.writtennotification_timed_reminder_iv);
		picGrid = (ChatInfoGridView) findViewById(R.id.writtennotification_gridview);
		targetLayout = (RelativeLayout) findViewById(R.id.writtennotification_notification_target_rl);
		receiptLayout = (RelativeLayout) findViewById(R.id.writtennotification_notification_whether_receipt_rl);
		timedReminderLayout = (RelativeLayout) findViewById(R.id.writtennotification_notification_timed_reminder_rl);
		// INVISIBLE hides the timed-reminder row but keeps its space in the layout, unlike GONE;
		// the row still receives a click listener in setListener.
		timedReminderLayout.setVisibility(View.INVISIBLE);
		smsIcon = (ImageView) findViewById(R.id.iv_sms);

		// Grid width is the screen width less 40 dp: the pixel width goes to dp, is reduced by 40,
		// and is converted back to px.
		int screen_widthpx = ToastUtil.getScreenSize()[0]; 
		int mdpi = ToastUtil.pxToDp( WriteAnnounceActivityNew.this, screen_widthpx);
		int gv_max_widthdp = mdpi - 40;
		int gv_max_width_px = ToastUtil.dpToPx(this, gv_max_widthdp);
		gridWidthPx = gv_max_width_px;
		// Must run before the grid and adapter are configured, since both take gridColumnWidth and
		// would otherwise get the 130 px default.
		computeColumnWidth(); //计算图片列宽
		
		picGrid.setNumColumns(gridColumns);
		picGrid.setColumnWidth(gridColumnWidth);
		// Later changes to the attachment list are pushed to this adapter through setPicPaths, as
		// onItemDelete, handlePickedFile and onMediaListChanged do.
		picAdapter = new FilePathGridAdapter(getApplicationContext(), picPaths, gridColumns, gridColumnWidth, WriteAnnounceActivityNew.this);
		picGrid.setAdapter(picAdapter);
		
		receiptText = (TextView) findViewById(R.id.receipt_tv);
		progressBar = (ProgressBar) findViewById(R.id.photo_progress_bar);
		uploadLayout = (RelativeLayout) findViewById(R.id.layout_progress);
		progressText = (TextView) findViewById(R.id.tvProgress);
		cancelButton = (Button) findViewById(R.id.cancel);
		speedText = (TextView) findViewById(R.id.tvSpeed);
		countText = (TextView) findViewById(R.id.tvCount);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		receiptRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		
	}
	
	/**
	 * Reserves 15 px, then splits the rest into three columns with integer division, so a 960 px
	 * grid gives (960 - 15) / 3 = 315 px per column.
	 */
	private void computeColumnWidth() {
		gridColumnWidth = (gridWidthPx - 15) / 3;
	}
	
	
	@Override
	protected void setListener() {
		// Registration is paired with removeObserver in onDestroy; both calls must stay together.
		MediaNotifier.getInstance().addObserver(this);
		targetLayout.setOnClickListener(this);
		receiptLayout.setOnClickListener(this);
		timedReminderLayout.setOnClickListener(this);
		smsIcon.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		picGrid.setOnItemClickListener(new WriteAnnounceItemClickListener(this));
		picGrid.setOnItemLongClickListener(new WriteAnnounceItemLongClickListener(this));
		receiptRadioGroup.setOnCheckedChangeListener(new TopTypeCheckListener(this));
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// When pendingOnFocus is true, the upload starts on the next focus change, and the flag is
		// reset so later focus changes do not start it again.
		if ( this.pendingOnFocus ) {
			startUpload();
			this.pendingOnFocus = false;
		}
	}
	
	/**
	 * Rebuilds picPaths from the selected media, using the rotated copy ImageUtils returns or the
	 * original path when it returns null. A null or empty list leaves picPaths empty, and the
	 * adapter is not refreshed here.
	 */
	public void updatePicPaths(List<MediaData> mediaDatas) {
		picPaths.clear();
		if ( mediaDatas != null && mediaDatas.size() > 0 ) {
			for ( MediaData mediaData : mediaDatas ) {
				File rotateFile = ImageUtils.rotateImageFile(getApplicationContext(), new File(mediaData.getOriginalDataPath()));
				String filePath = rotateFile != null ? rotateFile.getAbsolutePath() : mediaData.getOriginalDataPath();
				picPaths.add(filePath);
			}
		}
	}
	
	/**
	 * Reads the "select_image" list from a picker result. A non-empty list narrows picPaths to
	 * matching entries, a missing or empty list clears picPaths, and an Intent without extras
	 * changes nothing.
	 */
	public void handleSelectResult(Intent data){
		if (data != null && data.getExtras() != null) {
			ArrayList<String> imageList = data.getStringArrayListExtra("select_image");
			if (imageList != null && imageList.size() > 0) {
				matchPicPaths(imageList);
				for (String path : imageList) {
				}
			} else {
				picPaths.clear();
			}
		}
	}
	
	/**
	 * Keeps only the picPaths entries whose source cache file equals one of the returned paths,
	 * ordered by imageList, then replaces picPaths with the new list. A returned path with no
	 * match adds nothing, and a path listed twice in imageList adds its match twice.
	 */
	private void matchPicPaths(ArrayList<String> imageList) {
		ArrayList<String> paths = new ArrayList<String>();
		for (int i=0; i<imageList.size(); i++) {
			String path = imageList.get(i);
			if(picPaths!=null && picPaths.size()>0){
				for (int j = 0; j < picPaths.size(); j++) {
					String sourceCacheFile = new FileCache(getApplicationContext()).getSourceCacheFile(picPaths.get(j));
					if(path.equals(sourceCacheFile)) paths.add(picPaths.get(j));
				}
			}
		}
		picPaths = paths;
	}
	
	/**
	 * Shows a waiting popup anchored at the content field, empties uploadedPaths and picPaths,
	 * then runs a ThumbnailTask that is given this activity.
	 */
	private void startUpload() {
		PopupHelper.getInstance().showWaitingProgressDefault(this, this.contentEdit);
		clearUploadedPaths();
		this.picPaths.clear();
		this.uploadTask = new ThumbnailTask(this);
		this.uploadTask.execute();

	}
	
	private void clearUploadedPaths() {
		this.uploadedPaths.clear();
	}
	
	int PROGRESS_LIMIT_A = 100;
	int PROGRESS_LIMIT_B = 200;
	int PROGRESS_LIMIT_C = 300;
	
	/**
	 * Used by uploadMedia to post the scroll-to-bottom step so the progress area comes into view.
	 */
	WeakRefHandler handler = new WriteAnnounceMessageHandler(this, this);
	
	FilePathGridAdapter picAdapter;
	
	ChatInfoGridView picGrid;
	
	/**
	 * Local paths of attachments in grid order. The upload sends this list, and onQuadResult
	 * treats its size as the number of results to wait for, so it must not change while
	 * uploadState is 1.
	 */
	ArrayList<String> picPaths = new ArrayList<String>();
	ArrayList<String> uploadedPaths = new ArrayList<String>();
	
	int gridColumns = 3;
	/**
	 * Placeholder until computeColumnWidth runs in findViews.
	 */
	int gridColumnWidth = 130; // px;
	int gridWidthPx;
	
	
	EditText titleEdit;
	EditText contentEdit;
	
	RelativeLayout targetLayout;
	RelativeLayout receiptLayout;
	RelativeLayout timedReminderLayout;
	
	TextView targetText;
	TextView receiptText;
	
	ImageView receiptIcon;
	ImageView timedReminderIcon;
	ImageView smsIcon;
	
	RelativeLayout uploadLayout;		 			 // 显示上传进度的layout
	ProgressBar progressBar;						 // 上传进度调
    TextView progressText;							 // 显示上传的百分比
    TextView speedText;								 // 显示上传的速度
    TextView countText;								 // 显示上传的文件数量
    Button cancelButton;					 		 // 取消上传的按钮
    private RadioGroup receiptRadioGroup;
    int uploadState;								 // 上传的状态，0，1，2
    boolean uploadCancelled;						 // 是否取消上传
    
    boolean uploadFlag = false;
    /**
     * Last percentage shown by updateProgress. Lower or equal values are not drawn, so the bar
     * only moves forward; showUploadFailed resets it to 0.
     */
    int lastShownProgress = 0;
    long lastProgressTime;		 				 	 // 更新进度的时间
    long totalFileSize;							 // 所有要上传的文件的总的大小
    AsyncTask<Void, Void, Void> uploadTask;
    List<String> unusedList = new ArrayList<String>();
    HashMap<String , String> pathMap = new HashMap<String, String>();
	String content = "";
	String title;
	/**
	 * Set by validateAndSend; sendAnnounce posts only when this is true or mediaJson is non-empty.
	 */
	boolean contentPresent = false;
	boolean pendingOnFocus = false;
	/**
	 * Counts onQuadResult calls in the current upload, failures included; it resets to 0 after
	 * posting or after a failure.
	 */
	int uploadedCount = 0;
	/**
	 * Receipt type 0 to 3 chosen on the receipt screen; it selects the label in onActivityResult
	 * and is sent as the notice's receipt type.
	 */
	int receiptType = 0;
	int noticeSort = 1;
	String retweetContent = "";
	/**
	 * JSON array text of the selected group ids built by groupIdsJson, or empty; validateAndSend
	 * refuses to send while it is empty.
	 */
	String groupId;
	String noticeSort_placeholder_unused = "";
	ScrollView scrollView;
	/**
	 * Holds 1 or 0, toggled by the SMS icon and passed to createAnnounce; the notice's own sendsms
	 * field is set to 0 in every case.
	 */
	int smsEnabled = 0;
	int receiptCounter = 0;
	int noticeSortDefault = 1;
	String mediaJson;
	ArrayList<Mygroup> selectedGroups;
	/**
	 * One entry per uploaded file, built by addMediaBean and serialized with Gson into the
	 * notice's media field.
	 */
	ArrayList<MediaBean> mediaBeans = new ArrayList<MediaBean>();
	/**
	 * Maps each uploaded source path to the result string returned for it; its size is the
	 * finished-file count used by updateProgress.
	 */
	HashMap<String, String> uploadedMap = new HashMap<String, String>();
	int topType;
	/**
	 * Set by any failed result and checked only after every result is in; showUploadFailed clears
	 * it.
	 */
	boolean uploadFailed = false;
	
	
	@Override
	protected void initData() {
		changeRightMarkButton("发送");
		changeCenterContent("");
		changeLeftContent(getString(R.string.str_written_notification));
		this.targetText.setText("");
		// The left title is replaced according to the "notif_key_sort" extra, which defaults to 1
		// when absent.
		noticeSort = this.getIntent().getIntExtra("notif_key_sort", 1);
		// Sort 0 and unknown values share one title. Only sort 1 also sets the receipt label to
		// the no-receipt text.
		switch (noticeSort) {
		case 0:
			changeLeftContent("编写通知");
			break;
		case 2:
			changeLeftContent("编写作业");
			break;
		case 1:
			changeLeftContent("编写公告");
			receiptText.setText("无回执");
			break;
		default:
			changeLeftContent("编写通知");
			break;
		}
		// The "part" extra decides where the "retweet" text goes: 0 fills the title, 1 fills the
		// content, and -1 (absent) or any other value ignores it.
		int type = getIntent().getIntExtra("part", -1);
		String retweet = getIntent().getStringExtra("retweet");
		if (type != -1) {
			if (type == 0) {
				if (!TextUtils.isEmpty(retweet)) {
					this.title = retweet;
					this.titleEdit.setText(this.title);
				}
			} else if (type == 1) {
				if (!TextUtils.isEmpty(retweet)) {
					this.content = retweet;
					this.contentEdit.setText(content);
				}
			}

		}
		
	}

	@Override
	public void onClick(View v) {
		// Every row except cancel is ignored while uploadState is 1, so targets and options cannot
		// change during an upload.
		switch (v.getId()) {
		case R.id.writtennotification_notification_target_rl: // 选择通知对象
			if (uploadState != 1) {
				Intent intent = new Intent(WriteAnnounceActivityNew.this, SelectGroupNoticeActivity.class);
				// Passes the current selection to the group picker; its result returns under
				// request code 1.
				intent.putExtra("select_group", selectedGroups);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.writtennotification_notification_whether_receipt_rl: // 是否要回执
			if (uploadState != 1) {
				// Opens the receipt screen with the current type and poll; its result returns
				// under request code 10005.
				startActivityForResult(new Intent(this, AnnounceReceiptActivity.class)
					.putExtra("notify_type", this.receiptType)
					.putExtra("poll", this.pollJson), 
					10005);
			}
			break;
		case R.id.iv_sms: //同时发送短信
			if (this.uploadState != 1) {
				// Toggles the SMS flag between 0 and 1 and swaps the on/off icon to match.
				if (smsEnabled == 0 ) {
					smsEnabled = 1;
					smsIcon.setImageResource(R.drawable.on);
				}
				else {
					smsEnabled = 0;
					smsIcon.setImageResource(R.drawable.off);
				}
			}
			break;
		case R.id.cancel:// 取消上传
			showCancelDialog();
			break;
		}
	}
	
	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		// Disabled before validation so a second tap cannot start another send; the validation and
		// failure branches enable it again.
		right_mark.setEnabled(false);
		validateAndSend();
	}

	/**
	 * Checks the trimmed title, then the group id, then the content, and shows a toast for the
	 * first one missing. It continues to uploadMedia only when all three are present and the
	 * network is connected.
	 */
	private void validateAndSend() {
		title = titleEdit.getText().toString().trim();
		content = contentEdit.getText().toString().trim();

		boolean titleflag = !TextUtils.isEmpty(title);
		this.contentPresent = !TextUtils.isEmpty(content);
		boolean gidflag = !TextUtils.isEmpty(groupId);

		if ( !titleflag ) {
			right_mark.setEnabled(true);
			ToastUtil.showToast(this, "标题不能为空");
		} else if ( !gidflag ) {
			right_mark.setEnabled(true);
			ToastUtil.showToast(this, "请选择通知对象");
		} else if ( !contentPresent ) {
			
			ToastUtil.showToast(this, "内容不能为空");
		}

		if (titleflag && gidflag && contentPresent) {
			if (NetworkUtils.isConnected(getApplicationContext())) {
				uploadMedia();
			} else {
				// Offline case: dismisses any popup, re-enables the button and reports the network
				// failure.
				PopupHelper.getInstance().dismissPopup();
				right_mark.setEnabled(true);
				ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.str_network_failed));
			}
		} else {
			right_mark.setEnabled(true);
		}
	}

	/**
	 * Adds a MediaBean only when the result string is non-empty. The name and size come from the
	 * local file when it exists and otherwise stay unset. The path-to-result pair is also recorded
	 * in uploadedMap.
	 */
	private void addMediaBean(String path , String media){
		if(!StringUtil.isEmpty(media)){
			MediaBean bean = new MediaBean();
			bean.media = media;
			if(!StringUtil.isEmpty(path)){
				File file = new File(path);
				if(file.exists()){
					bean.title = file.getName();
					bean.filesize = file.length();
				}
			}
			mediaBeans.add(bean);
			uploadedMap.put(path, media);
		}
	}
	
	/**
	 * Builds the notice after every upload has finished, or immediately when there are no
	 * attachments. When files were attached, progress is pushed to 100 first. uploadState 2 marks
	 * the posting step, which lifts the blocks that apply during uploading.
	 */
	public void sendAnnounce() {
		if ( this.picPaths != null && this.picPaths.size() > 0 ) {
			updateProgress(100);
		}
		this.uploadState = 2;
		BannounceBean notice = new BannounceBean();
		notice.setOid(groupId);
		notice.setTitle(title);
		notice.setContent(content);
		notice.setAnnounce_type(1);
		
		// The media field is serialized here with Gson, while onQuadResult builds mediaJson
		// separately with org.json; below, only mediaJson's emptiness is checked.
		String json = new com.google.gson.Gson().toJson(mediaBeans);
		notice.setMedia(json);
		
		notice.setSendsms(0);
		notice.setReceipt_type(receiptType);
		notice.setPolls(pollJson);
		notice.top_type = topType;
		// The else branch re-enables sending, dismisses the popup and asks for content or
		// pictures.
		if (contentPresent || !TextUtils.isEmpty(mediaJson)) {
			postAnnounce(notice);
		} else {
			right_mark.setEnabled(true);
			PopupHelper.getInstance().dismissPopup();
			ToastUtil.showToast(getApplicationContext(), "请输入内容或选择图片");
		}
	}
	
	/**
	 * Clears results from any earlier attempt and sums the attachment sizes into totalFileSize for
	 * the speed display. It then sets uploadState to 1, scrolls to the progress area and hands
	 * picPaths to XwgService with a progress listener and a cancel check. With no attachments it
	 * skips the upload and posts immediately with an empty mediaJson.
	 */
	private void uploadMedia() {
		mediaBeans.clear();
		if ( NetworkUtils.isConnected(getApplicationContext()) ) {
			
			File file = null;
			uploadedMap.clear();
			totalFileSize = 0;
			if ( this.picPaths.size() > 0 ) {
				this.uploadLayout.setVisibility(View.VISIBLE);
				this.right_mark.setEnabled(false);
				for (String path : picPaths) {
					
					// An exception here only leaves that file out of the size total; the loop
					// continues.
					try {
						file = new File(path);
						totalFileSize += file.length();
					} catch (Exception e) {
						
					}
					
				}
				uploadState = 1;
				handler.post(new ScrollToBottomRunnable(this));
				XwgService.getInstance().uploadMediaCached(picPaths, this, new ProgressListener(WriteAnnounceActivityNew.this), new WriteAnnounceCancelCheck(this), false, true);
			} else {
				mediaJson = "";
				sendAnnounce();
			}
		} else {
			right_mark.setEnabled(true);
			PopupHelper.getInstance().dismissPopup();
			ToastUtil.showToast(getApplicationContext(), "网络连接失败，请检查您的网络设置");
		}
	}

	@Override
	public void onQuadResult(String sourceCacheFile, String res, boolean result, int count) {
		if ( !result ) {
			uploadFailed = true;
			right_mark.setEnabled(true);
			
		}
		uploadedCount++;
		
		if(res != null && sourceCacheFile != null){
			uploadedMap.put(sourceCacheFile, res);
		}
		 
		if(res != null && sourceCacheFile != null){
			addMediaBean(sourceCacheFile, res);
		}
		

		if (uploadedCount == picPaths.size()) { // 所有的图片都返回后才去调用发布公告接口。
		    if ( uploadCancelled ) {
		    	return;
		    }else if (!uploadFailed) {
				// uploadedCount is reset only after sendAnnounce returns.
				JSONArray jsonArray = new JSONArray(mediaBeans);
				mediaJson = jsonArray.toString();
				sendAnnounce();
				uploadedCount = 0;
				return;
			}else {
				showUploadFailed();
			}
		}
	}

	/**
	 * Returns every upload field to its idle value, including uploadState 0 and lastShownProgress
	 * 0. It also hides the progress layout and re-enables sending, so the user can retry with the
	 * same picPaths.
	 */
	private void showUploadFailed() {
		PopupHelper.getInstance().dismissPopup();
		uploadFailed = false;
		mediaBeans.clear();
		uploadedMap.clear();
		uploadedCount = 0;
		uploadState = 0;
		lastShownProgress = 0;
		uploadLayout.setVisibility(View.GONE);
		ToastUtil.showToast(getApplicationContext(), "上传图片失败,请重试");
		right_mark.setEnabled(true);
	}
	/**
	 * 提交公告通知
	 * */
	private void postAnnounce( final BannounceBean notice ) {
		//groupId = [x, x ,x];
		GdnxHttpApi.getInstance().createAnnounce(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), groupId ,smsEnabled, notice, new WriteAnnounceSendHandler(this, this, false));
	}

	
	/**
	 * Allows one automatic retry. The first reconnect reruns uploadMedia, while any later change
	 * or a disconnect only re-enables the send button.
	 */
	boolean networkRetried;
	@Override
	public void onNetworkChanged(boolean isConnected) {
		if ( isConnected && !networkRetried ) {
			//重新请求接口
			networkRetried = true;
			uploadMedia();
		} else {
			right_mark.setEnabled(true);
		}
	}
	@Override
	public void onItemDelete(int position) {
		if ( this.uploadState != 1 ) {
			if ( picPaths.size() > 0 && picPaths.size() > position) {
				FileExplorerHelper.getInstance().remove(picPaths.get(position));
				picPaths.remove(position);
				picAdapter.setPicPaths(picPaths);
			}
		}
	}
	
	
	
	@Override
	protected void onActivityResult( int requestCode , int resultCode , Intent data ) {
		super.onActivityResult( requestCode , resultCode , data );
		// Only RESULT_OK results are handled: 1 is the group picker, 10005 the receipt screen and
		// 1002 the chooser opened by openFilePicker.
		if ( resultCode == Activity.RESULT_OK ) {
			switch (requestCode) {
			case 1:
				if (data != null) {
					// The returned groups become both the id JSON stored in groupId and the
					// comma-separated names shown in the target row.
					this.selectedGroups = (ArrayList<Mygroup>) data.getSerializableExtra("select_group");
					this.groupId = groupIdsJson(this.selectedGroups);
					this.targetText.setText(groupNamesText(this.selectedGroups));
				}
				break;
			case 10005:
				this.receiptType = data.getIntExtra("notify_type", 0);
				this.pollJson = data.getStringExtra("poll");
				String str_reciept = "";
				// Receipt types 0 to 3 each get a label; any other value leaves the label empty.
				switch (this.receiptType) {
				case 0:
					str_reciept = "无回执";
					break;
				case 1:
					str_reciept = "已阅";
					break;
				case 2:
					str_reciept = "调查选项";
					break;
				case 3:
					str_reciept = "文件上传";
					break;
				default:
					break;
				}
				this.receiptText.setText(str_reciept);
				break;
			case 1002:
				handlePickedFile(data);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Resolves the chosen Uri to a path with FileTypeUtil and attaches it only if that file
	 * exists; otherwise a toast reports the missing file. Unlike onMediaListChanged, it adds a
	 * path even if that path is already attached.
	 */
	private void handlePickedFile(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				String path = FileTypeUtil.getPath(this, uri);
				AppLog.logWarn("===path==" + path);
				File file = new File(path);
				if (file.exists()) {
					this.picPaths.add(path);
					this.picAdapter.setPicPaths(this.picPaths);
				} else {
					ToastUtil.showToast(this, "此文件不存在");
				}
			}
		}
	}
	
	/**
	 * Puts each group's gid into a JSON array string, one element per group in list order. A null
	 * or empty list gives an empty string, which validateAndSend treats as having no target.
	 */
	public String groupIdsJson( List<Mygroup> list ) {
		if ( list != null && list.size() > 0 ) {
			JSONArray arr = new JSONArray();
			for ( int i = 0; i < list.size(); ++i ) {
				arr.put(list.get(i).getGid());
			}
			return arr.toString();
		}
		return "";
	}
	
	/**
	 * Joins the names with commas and no comma after the last one, so names A, B and C give
	 * "A,B,C"; null items are skipped.
	 */
	public String groupNamesText( List<Mygroup> list ) {
		String target = "";
		if ( list != null && list.size() > 0 ) {
			StringBuilder sb = new StringBuilder();
			for ( int i = 0; i < list.size(); ++i ) {
				Mygroup item = list.get(i);
				if ( item != null ) {
					String name = item.getName();
					if ( i == list.size() - 1 ) {
						sb.append(name);
					} else {
						sb.append(name + ",");
					}
				}
			}
			target = sb.toString();
		}
		return target;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears PhotoSelection's selection and unregisters from MediaNotifier, matching the
		// registration in setListener.
		PhotoSelection.getInstance().clearSelected();
		MediaNotifier.getInstance().removeObserver(this);
	}
	
	/**
	 * Returns the cache file path when a non-empty cache file already exists or compressing into
	 * it succeeds, and the original path otherwise. Compression uses the screen density from
	 * app.displayMetrics.
	 */
	private String getThumbPath( String sourcePath ) {
		String cacheFile = new FileCache(getApplicationContext()).getSourceCacheFile(sourcePath);
		File file = new File(cacheFile);
		boolean result = false;
		if ( file.exists() && file.length() > 0 ) {
			result = true;
		} else {
			result = ImageUtils.compressImageToFile(sourcePath, "", app.displayMetrics.density, cacheFile);
		}
		if ( result ) {
			sourcePath = cacheFile;
		}
		return sourcePath;
	}

	/**
	 * Turns one file's percentage into an overall one: each finished file counts 100, the current
	 * file adds its progress, and the sum is divided by the file count. With four files, one
	 * finished and the current one at 50, it shows (100 + 50) / 4 = 37. Callers need picPaths to
	 * be non-empty, as sendAnnounce ensures, because the count is a divisor.
	 */
	protected void updateProgress( int progress ) {
		
		int progressValue = 0;
		// A progress value below the last shown percentage is added to it, and a value above 100
		// drops the partial part so only finished files count.
		if ( lastShownProgress > progress ) {
			progress += lastShownProgress;
		}
		if ( progress <= 100 ) {
			progressValue = ( uploadedMap.size() * 100 +  progress )/ picPaths.size();
		} else {
			progressValue = uploadedMap.size() * 100 / picPaths.size();
		}
		AppLog.logWarn("==progress=="+ progress+"====showProgress==="+ progressValue +"==map=="+ uploadedMap.size());
		// Views update only when the percentage rises, and the shown value is capped at 100.
		if ( progressValue > 0 && progressValue > lastShownProgress ) {
			if ( progressValue > 100 ) {
				progressValue = 100;
			}
			this.progressBar.setProgress(progressValue);
			this.progressText.setText(progressValue + "%");
			this.countText.setText(uploadedMap.size() + "/" + picPaths.size());

			// Speed is one hundredth of the total size in KB times the percentage points gained.
			// For example, 10,240,000 bytes give 100 KB per point, so a 5-point jump shows
			// 500KB/s; results of 1024 or more are shown in MB/s.
			long fileLenghth = totalFileSize/1024/100;
			DecimalFormat fnum = new DecimalFormat("#.##");
	        double txt_speed = fileLenghth * ((double) (progressValue - lastShownProgress)); // 速度  KB/s
	        if ( txt_speed > 0 ) {
	        	if ( txt_speed >= 1024 ) {
	        		txt_speed = txt_speed/1024;
	        		this.speedText.setText(fnum.format(txt_speed) + "MB/s");
	        	} else {
	        		this.speedText.setText((int) (fileLenghth*((double)(progressValue-lastShownProgress))) + "KB/s");
	        	}
	        } 
	        lastShownProgress = progressValue;
	        this.lastProgressTime = System.currentTimeMillis();
		}
		
	}
	
	
	private void showCancelDialog() {
		PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new WriteAnnounceCallback(this), "", "是否确定取消上传", "确定");
	}
	
	/**
	 * Marks the upload cancelled so onQuadResult stops before posting when the last result
	 * arrives. It then resets the state, re-enables sending and closes the screen.
	 */
	final void finishUpload() {
		this.uploadCancelled = true;
		this.uploadLayout.setVisibility(View.GONE);
		this.uploadState = 0;
		this.right_mark.setEnabled(true);
		if ( this.uploadedMap != null ) {
			this.uploadedMap.clear();
		}
		finish();
	}

	
	
	@Override
	protected void back() {
		// Both the title-bar back and the system back show a toast instead of leaving while
		// uploadState is 1.
		if ( this.uploadState == 1 ) {
			ToastUtil.showToast(getApplicationContext(), "正在上传数据，请稍候");
		} else {
			super.back();
		}
	}
	
	@Override
	public void onBackPressed() {
		if ( this.uploadState == 1 ) {
			ToastUtil.showToast(getApplicationContext(), "正在上传数据，请稍候");
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onMediaListChanged(ArrayList<MediaData> listSelectData, int changeType) {
		if ( listSelectData != null && listSelectData.size() > 0 ) {
			AppLog.logWarn("==="+new com.google.gson.Gson().toJson(listSelectData));
			for ( MediaData data : listSelectData ) {
				if ( !StringUtil.isEmpty(data.getOriginalDataPath()) && !picPaths.contains(data.getOriginalDataPath())) {
					this.picPaths.add(data.getOriginalDataPath());
				}
			}
			this.picAdapter.setPicPaths(picPaths);
		}
	
	}

	@Override
	public void onMediaPathChanged(String modifierMediaPath) {
	
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// Request code 6 opens the file chooser when permission is granted; a refusal sends a
		// message to baseHandler instead.
		case 6:
			try {
				if (AppUtil.isGrantedResult(grantResults)) {
					openFilePicker();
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
	 * Opens a chooser for any openable file type. The result returns as request 1002 and goes to
	 * handlePickedFile, and if no app can handle the Intent a toast is shown instead.
	 */
	final void openFilePicker() {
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
