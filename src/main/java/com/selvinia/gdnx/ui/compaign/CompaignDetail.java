/*
 * Shows one campaign received in the launching Intent: it renders the HTML body in a web view,
 * lists its attachments and comments, and lets the current user pick files, upload them and submit
 * the uploaded URLs. For users where AppUtil.isType2User is true, it shows the submission count
 * instead. Setup runs initData → getIntentData → bindData (setupSubmitState, loadRemoteMedias,
 * updateStateView) → loadSubmitInfo, and relies on findViews having filled the view fields first.
 * Submitting runs rightMarkClick → startSubmit → startUpload → onQuadResult for each file →
 * resetInputContainerHeight → postSubmitData, coordinated through selectedFilePaths,
 * uploadedPhotos, uploadState, isSubmitted and isEditing. Observers and the broadcast receiver
 * registered during setup are released in onDestroy.
 */
package com.selvinia.gdnx.ui.compaign;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BphotoBean;
import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.CompaignMediaBean;
import com.selvinia.gdnx.bean.sql.CompaignSubmitBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.EmojiBaseActivity;
import com.selvinia.gdnx.ui.action.CommentCallback;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.adapter.CommentAdapter;
import com.selvinia.gdnx.ui.adapter.SubmitFilePathGridAdapter;
import com.selvinia.gdnx.ui.adapter.MediaFileGridAdapter;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.ui.observer.CompaignNotifier;
import com.selvinia.gdnx.ui.observer.CompaignObserver;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.ui.widget.MyListView;
import com.selvinia.gdnx.ui.widget.MyWebView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 活动详情页
 */
public class CompaignDetail extends EmojiBaseActivity implements
		SubmitFilePathGridAdapter.OnItemDeleteListener, QuadCallback, MyWebView.MyWebViewListener, ResourceDownloader.DownloadListener, View.OnClickListener, CommentCallback, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, CompaignObserver, MediaObserver {
	/**
	 * Used by startUpload to post the scroll-to-end task and by onCommentClick to post a keyboard
	 * task 50 ms later.
	 */
	WeakRefHandler handler = new CompaignPicsHandler(this, this); // 主线程消息处理
	private SubmitNumReceiver submitReceiver = null; // 提交人数更新广播接收器
	/**
	 * SubmitNumReceiver listens for this action and recounts submissions, but only for type-2
	 * users.
	 */
	public static String ACTION_UPDATE_SUBMIT_NUM = "xwg.cc.com.action.updatesubmitnum"; // 更新提交通知人数广播标记
	private static final String KEY_THUMB_PICS = "key_thumbpics"; // 缩略图集合
	private static final String KEY_NEW_PICS = "key_newpics"; // 上传新的图片集合
	public final static String EXTRA_COMPAIGN_BEAN = "key_compaignbean"; // 启动activity参数
	private static final int REQUEST_CODE_SELECT_FILE = 88; // Request code

	private LinearLayout submitStateLayout; // 提交状态布局
	private TextView submitStateText; // 提交状态展示view
	private TextView timeText;// 发布时间
	private TextView titleText;// 活动标题
	private TextView orgNameText;// 发布机构名称
	private TextView stateText;// 活动状态

	private TextView startTimeText;// 开始时间
	private TextView endTimeText;// 结束时间
	private MyWebView contentWebView; // Web内容视图
	ProgressBar progressBar;// 上传进度条
	CompaignBean compaignBean;// 活动信息
	TextView progressText;// 上传进度显示文本
	TextView countText;// 当前上传文数目/总文件数目
	TextView speedText;// 当前上传速度显示
	RelativeLayout progressLayout;// 进度布局容器

	ScrollView scrollView;// 内容页面ScrollView布局容器
	LinearLayout mediaTipLayout;// 提交附件/已提交附件提示布局
	TextView workTitleText;// 作品集标题,home_status=1时显示
	ProgressBar mediaProgressBar;// 已上传附件下载进度条
	TextView mediaProgressText;// 已上传附件下载进度显示文本
	RelativeLayout mediaProgressLayout;// 附件下载进度容器
	Button cancelMediaButton;// 已上传附件下载取消按钮
	TextView mediaSpeedText;// 已上传附件下载速度显示文本
	Button cancelButton;// 取消文件上传按钮
	MediaFileGridAdapter localMediaAdapter; // 已上传附件列表适配器
	MediaFileGridAdapter remoteMediaAdapter;// 活动附件列表适配器
	ChatInfoGridView fileGridView; // 本地选中附件GridView
	ChatInfoGridView mediaGridView;// 附件列表展示View
	private LinearLayout mediasLayout;// 附件布局容器
	SubmitFilePathGridAdapter fileAdapter;// 提交附件列表适配器
	int gridWidth;// gridView宽
	/**
	 * The 130 is only a starting value: calcGridWidth overwrites it in findViews, before any
	 * adapter is built with it.
	 */
	int columnWidth = 130;// 网格每项宽度
	/**
	 * calcGridWidth divides by a literal 4, not by this field, so changing only this count leaves
	 * columns sized for four.
	 */
	int columnCount = 4;// 列数为4
	RelativeLayout commentLayout;// 评论相关内容布局
	LinearLayout commentListLayout;// 评论列表布局
	private MyListView commentListView;// 评论列表
	CommentAdapter commentAdapter;//评论内容列表适配器
	TextView commentTipText;// 点击获取评论
	TextView commentTotalText;// 评论总数
	private Button sendButton;//评论发送按钮
	private ImageView emojiButton;// 打开表情按钮

	private int commentType = 0;// 获取commentType，如果不为0，则表示对已评论信息的回复。0表示直接评论。

	private String replyId = "";// 评论目标id，直接评论时为活动cid，回复时为评论id

	private boolean commentsLoaded = false;// 是否点评已加载

	/**
	 * Paths still to be uploaded. The upload is complete when uploadedPhotos reaches the same
	 * size. In edit mode, rightMarkClick also copies newly picked local items into this list.
	 */
	ArrayList<String> selectedFilePaths = new ArrayList<String>(); // 选中需要上传的路径
	/**
	 * Replaced as a whole by loadLocalMedias. Items flagged isLocalLocal were picked on this
	 * device and are not yet on the server; their download_url holds a local file path.
	 */
	List<CompaignMediaBean> localMedias = new ArrayList<CompaignMediaBean>(); // 本地已上传附件集合
	/**
	 * Stays null until loadRemoteMedias parses the campaign's media JSON. The download callbacks
	 * check it for null and emptiness before calling isRemoteMediaUrl.
	 */
	List<CompaignMediaBean> remoteMedias = null;// 活动附件集合
	/**
	 * The sum of file lengths in bytes, rebuilt on each startUpload. updateUploadProgress uses it
	 * only to estimate the speed.
	 */
	long totalFileSize;// 总上传大小
	boolean isSubmitted;// 是否已提交
	boolean isPreviewing = false;
	boolean isEditing;//是否处于编辑已上传附件状态
	boolean isLoadingData = false;// 是否加载数据
	/**
	 * Set to true by handleExit when the screen is left while an upload is still counted as
	 * unfinished.
	 */
	boolean isCancelled = false;// 是否取消上传
	/**
	 * Image URLs found in the rendered page, refreshed on every onPageLoaded. rightClick uses the
	 * first one as the share thumbnail.
	 */
	ArrayList<String> imageUrls;// 图片链接地址集合
	private static final int REQUEST_CODE_EDIT_COMPAIGN = 999;//编辑活动请求Request code

	@Override
	protected void findViews() {
		changeLeftContent("活动详情");

		titleText = (TextView) findViewById(R.id.tvtitle);
		timeText = (TextView) findViewById(R.id.compaign_time);
		orgNameText = (TextView) findViewById(R.id.compaign_orgname);
		stateText = (TextView) findViewById(R.id.compaignstatetip);
		stateText.setTextScaleX(1.1f);
		startTimeText = (TextView) findViewById(R.id.start_time);
		endTimeText = (TextView) findViewById(R.id.end_time);
		contentWebView = (MyWebView) findViewById(R.id.compaignmywebview);
		orgNameText = (TextView) findViewById(R.id.compaign_orgname);
		submitStateLayout = (LinearLayout) findViewById(R.id.ll_checksubmitstate);
		submitStateText = (TextView) findViewById(R.id.tvchecksubmitstate);
		commentTipText = (TextView) findViewById(R.id.comment_get_tip);
		commentTotalText = (TextView) findViewById(R.id.comment_total);
		commentLayout = (RelativeLayout) findViewById(R.id.commment_rl);
		commentListLayout = (LinearLayout) findViewById(R.id.comment_ll);
		commentListView = (MyListView) findViewById(R.id.listview_comment);
		// The comment tip starts disabled. loadComments also disables it while a request is in
		// flight, so repeated taps do not start overlapping loads.
		commentTipText.setEnabled(false);
		sendButton = (Button) findViewById(R.id.send);
		emojiButton = (ImageView) findViewById(R.id.ivEmoj);
		inputEditText = (EmojiconEditText) findViewById(R.id.etComment);
		emojiPanel = (LinearLayout) findViewById(R.id.LL_emotion);
		fileGridView = (ChatInfoGridView) findViewById(R.id.gridview);
		mediaGridView = (ChatInfoGridView) findViewById(R.id.gv_medias);
		mediasLayout = (LinearLayout) findViewById(R.id.ll_medias);
		progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
		progressBar = (ProgressBar) findViewById(R.id.photo_progress_bar);
		progressText = (TextView) findViewById(R.id.tvProgress);
		cancelButton = (Button) findViewById(R.id.cancel);
		speedText = (TextView) findViewById(R.id.tvSpeed);
		countText = (TextView) findViewById(R.id.tvCount);
		workTitleText = (TextView) findViewById(R.id.title);

		mediaProgressLayout = (RelativeLayout) findViewById(R.id.layout_progress_medias);
		mediaProgressBar = (ProgressBar) findViewById(R.id.progressbar_media);
		mediaProgressText = (TextView) findViewById(R.id.tvProgress_meida);
		cancelMediaButton = (Button) findViewById(R.id.cancel_media);
		mediaSpeedText = (TextView) findViewById(R.id.tvSpeed_media);
		int screenWidth = ToastUtil.getScreenSize()[0];

		// The grid spans the screen width minus 24dp of side margins.
		gridWidth = (screenWidth - ToastUtil.dip2px(this, 24));
		// This must run before the grid column widths are set below and before initData builds
		// adapters from columnWidth.
		calcGridWidth();
		fileGridView.setNumColumns(columnCount);
		fileGridView.setColumnWidth(columnWidth);
		mediaGridView.setNumColumns(columnCount);
		mediaGridView.setColumnWidth(columnWidth);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		mediaTipLayout = (LinearLayout) findViewById(R.id.layout_media_tip);
		inputContainer = (LinearLayout) findViewById(
				R.id.layout_content);
	}

	/**
	 * 显示文本内容
	 * 
	 * @param strContent
	 *            内容
	 */
	private void showContent(String strContent) {
		// The listener is attached before the HTML is set so that onPageLoaded, which starts the
		// first comment load, reaches this activity. The padding values come in pixels and are
		// converted to dp for setHtmlContent.
		contentWebView.setMyWebViewListener(this);
		float rightpadding = getResources().getDimension(
				R.dimen.mywebview_parentview_padding_right);

		float leftpadding = getResources().getDimension(
				R.dimen.mywebview_parentview_padding_left);
		contentWebView.setHtmlContent(
				strContent,
				ToastUtil.px2dip(this, rightpadding),
				ToastUtil.px2dip(this, leftpadding));
	}

	/**
	 * The bean travels as a Serializable extra under EXTRA_COMPAIGN_BEAN, and getIntentData reads
	 * it back the same way.
	 */
	public static void launch(Context context, CompaignBean bean) {
		Intent intent = new Intent(context, CompaignDetail.class);
		intent.putExtra(EXTRA_COMPAIGN_BEAN, bean);
		context.startActivity(intent);
	}

	private void getIntentData() {
		compaignBean = (CompaignBean) getIntent().getSerializableExtra(
				EXTRA_COMPAIGN_BEAN);
		if (compaignBean == null)
			finish();
	}

	private void calcGridWidth() {
		// Leaves a 6dp gap and splits the rest into four columns. For example, on a 1080px screen
		// at density 3, gridWidth is 1080 − 72 = 1008 and columnWidth is (1008 − 18) / 4 = 247
		// after integer division.
		columnWidth = (gridWidth - ToastUtil.dip2px(this, 6)) / 4;
	}

	@Override
	protected void setListener() {
		//注册被观察者
		CompaignNotifier.getInstance().addObserver(this);
		// Both observers registered here are removed again in onDestroy. Otherwise the notifier
		// singletons would keep calling a destroyed activity.
		MediaNotifier.getInstance().addObserver(this);
		fileGridView.setOnItemClickListener(new DetailItemClickListener(this));// 待上传文件列表项点击监听
		cancelButton.setOnClickListener(new DetailRefreshClickListener(this));// 取消上传按钮
		cancelMediaButton
				.setOnClickListener(new com.selvinia.gdnx.ui.compaign.DetailEmptyClickListener(this));// 取消下载按钮
		mediaGridView
				.setOnItemClickListener(new DetailMediaItemClickListener(this));// 附件列表项点击监听
		cancelMediaButton.setOnClickListener(new DetailReloadClickListener(this));// 取消下载按钮

		// These views share a single handler, onClick, which dispatches on the view id.
		commentTipText.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		inputEditText.setOnClickListener(this);
		submitStateLayout.setOnClickListener(this);
		workTitleText.setOnClickListener(this);
	}

	/**
	 * 打开所选附件，未下载时先下载
	 * 
	 * @param medias
	 *            附件数据集合
	 * @param position
	 *            所选位置
	 */
	void downloadMedia(List<CompaignMediaBean> medias, int position) {
		// Nothing happens for a null or empty list, a null entry or an entry without a download
		// URL.
		if (medias == null || medias.size() <= 0)
			return;
		CompaignMediaBean bean = medias.get(position);
		if (bean == null)
			return;

		if (StringUtil.isEmpty(bean.getDownload_url()))
			return;

		// The local cache is looked up by URL, extension and title. A cached file is opened only
		// after the user confirms; otherwise it is downloaded, and the download callbacks open it
		// when it finishes.
		boolean isDownloaded = AppUtil.checkDownloaded(CompaignDetail.this,
				bean.getDownload_url(), bean.getExt(), bean.getTitle());
		if (isDownloaded) {
			confirmOpenFile(bean.getDownload_url(), bean.getExt(),
					bean.getTitle());
		} else {
			downloadFile(bean.getDownload_url(), bean.getExt(), bean.getTitle());
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param fileUrl
	 *            文件链接地址
	 */
	final void downloadFile(String fileUrl, String ext, String title) {
		// Without a network connection, nothing is recorded and no permission request is made.
		if (!NetworkUtils.isConnected(CompaignDetail.this)) {
			ToastUtil.showToast(getApplicationContext(), "网络连接失败，请检查您的网络设置");
			return;
		}
		// The request is remembered so that onRequestPermissionsResult, under the same code 14,
		// can start this download after storage permission is granted.
		pendingUrl = fileUrl;
		pendingExt = ext;
		pendingTitle = title;
		if (!PermissionUtil.hasPermission(CompaignDetail.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			requestPermission(
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					14);
		} else {
			ResourceDownloader.getInstance().downloadFileWithTitle(
					CompaignDetail.this, fileUrl, ext, title,
					CompaignDetail.this);
		}
	}

	private String pendingUrl;
	private String pendingExt;
	private String pendingTitle;

	@Override
	public void onItemDelete(int position) {
		// For a submitted campaign, the position refers to localMedias, and deletion waits for the
		// user to confirm in a dialog. Before submitting, it refers to selectedFilePaths and the
		// path is removed at once.
		if (isSubmitted) {
			if (localMedias != null && localMedias.size() <= 0) {
				return;
			}
			if (localMedias != null && localMedias.size() > position) {
				PopupHelper.getInstance().showLeftRightDialog(
						CompaignDetail.this, right_mark,
						new DetailDialogCallback(this, position), "提示", "确定删除吗?");

			}
		} else {
			// Pending paths stay fixed while an upload runs (uploadState 1), because progress and
			// completion are measured against this list's size. For example, paths [a, b, c] with
			// position 1 become [a, c].
			if (!isSubmitted && uploadState != 1) {
				if (selectedFilePaths.size() <= 0) {
					return;
				}
				if (selectedFilePaths.size() > position) {
					selectedFilePaths.remove(position);
					fileAdapter.setPaths(selectedFilePaths);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// The edit screen returns a type extra; type 1 closes this detail screen as well.
				case REQUEST_CODE_EDIT_COMPAIGN:
					if (data != null) {
						int type = data.getIntExtra(ShareLoveDelete.KEY_TYPE, -1);
						if (type == 1)
							finish();
					}
					break;

				// The result of openFilePicker. The submit label is restored before the picked
				// file is added.
				case 1002:
					changeRightMark("提交");
					handlePickedFile(data);
					break;
				// The result of the work-title screen opened from onClick. An empty title leaves
				// the current one unchanged.
				case 1003:
					String str_title = data.getStringExtra("title");
					if (!StringUtil.isEmpty(str_title)) {
						workTitle = str_title;
						workTitleText.setText(workTitle);
					}
					break;

				default:
					break;
			}
		}
	}

	private void handlePickedFile(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				// The content URI is resolved to a filesystem path. A pick is ignored when no path
				// resolves, and a toast is shown when the file is missing.
				String path = FileTypeUtil.getPath(CompaignDetail.this, uri);
				if (StringUtil.isEmpty(path))
					return;
				AppLog.logWarn("===path==" + path);
				File f = new File(path);
				if (f.exists()) {
					// A picked file is used in two states only: before submitting it joins the
					// pending paths, and while editing a submission it becomes a local-only media
					// entry. In any other state it is dropped.
					if (!isSubmitted && !isEditing) {
						selectedFilePaths.add(path);
						fileAdapter.setPaths(selectedFilePaths);
					}
					else if(isSubmitted && isEditing && localMediaAdapter != null){
						// The placeholder bean stores the local path as its download URL.
						// rightMarkClick later copies this path into selectedFilePaths for upload.
						CompaignMediaBean mediaBean = new CompaignMediaBean();
						mediaBean.setTitle(f.getName());
						mediaBean.setDownload_url(path);
						mediaBean.isLocalLocal = true;
						localMedias.add(mediaBean);
						localMediaAdapter.setData(localMedias);
					}

				} else {
					ToastUtil.showToast(CompaignDetail.this, "此文件不存在");
				}
			}
		}
	}

	private void startUpload() {
		if (NetworkUtils.isConnected(getApplicationContext())) {
			// Counters are reset so that a retry re-uploads every selected path and recomputes the
			// total size from scratch.
			uploadedPhotos.clear();
			totalFileSize = 0;
			if (selectedFilePaths.size() > 0) {
				handler.post(new DetailScrollToEndRunnable(this));
				progressLayout.setVisibility(View.VISIBLE);
				right_mark.setEnabled(false);
				for (String p :  selectedFilePaths) {
					AppLog.logWarn("==上传文件==" + p);
					try {
						File f = new File(p);
						// Unreadable files add nothing to the total; they only distort the speed
						// estimate.
						totalFileSize += f.length();
					} catch (Exception e) {

					}
				}
				// The state is set before the service call, so startSubmit and onItemDelete treat
				// the list as locked from this point on.
				uploadState = 1;
				XwgService.getInstance().uploadMediaCached(selectedFilePaths,
						CompaignDetail.this, new DetailProgressListener(this),
						new CompaignDetailCancelChecker(this),
				false, true);


			}
		}else {
			right_mark.setEnabled(true);
			PopupHelper.getInstance().dismissPopup();
			ToastUtil.showToast(getApplicationContext(), "网络连接失败，请检查您的网络设置");
		}
	}

	int uploadState;// 0=empty;1=uploading;2=uploaded
	int uploadedCount = 0;// 已上传数目
	int lastProgress = 0;// 上一个上传进度
	long lastUpdateTime;// 上次更新时间


	/**
	 * Converts one file's percentage into an overall percentage: (current + 100 × completed files)
	 * / total files. For example, with 3 files, 1 done and the current one at 50, it shows (50 +
	 * 100) / 3 = 50. A value lower than the last shown one gets that value added first, so 20
	 * after 50 becomes 70 and shows 56. A value above 100 counts only completed files.
	 * selectedFilePaths must be non-empty, since it is the divisor.
	 */
	protected void updateUploadProgress(int progress) {
		if (lastProgress > progress) {
			progress += lastProgress;
		}
		int showProgress;
		if (progress <= 100) {
			showProgress = (progress + (uploadedPhotos.size() * 100))
					/ selectedFilePaths.size();
		} else {
			showProgress = (uploadedPhotos.size() * 100) / selectedFilePaths.size();
		}
		AppLog.logWarn("==progress==" + progress + "====showProgress==="
				+ showProgress + "==map==" + uploadedPhotos.size());
		// The display only moves forward and is capped at 100, so repeated or smaller values leave
		// the bar unchanged.
		if (showProgress > 0 && showProgress > lastProgress) {
			if (showProgress > 100)
				showProgress = 100;
			progressBar.setProgress(showProgress);
			progressText.setText(showProgress + "%");
			countText.setText(uploadedPhotos.size() + "/"
					+ selectedFilePaths.size());
			// kb is the kilobytes in one percent of the total. Multiplying it by the percent
			// gained gives the kilobytes since the last update, which is shown as a rate. For
			// example, 10240 KB in total gives kb 102; a 5-point step shows 510KB/s, and a
			// 15-point step gives 1530, shown as 1.49MB/s.
			long kb = (long) (totalFileSize / 1024 / 100);
			DecimalFormat df = new DecimalFormat("#.##");
			double percent = showProgress - lastProgress;
			double speed = ((double) kb) * percent;
			if (speed > 0) {
				if (speed >= 1024) {
					speed = speed / 1024;
					speedText.setText(df.format(speed) + "MB/s");
				} else {
					speedText.setText((int) speed + "KB/s");
				}
			}
			lastProgress = showProgress;
			lastUpdateTime = System.currentTimeMillis();
		}
	}

	// 待提交附件信息
	ArrayList<BphotoBean> photoList = new ArrayList<BphotoBean>();
	/**
	 * One entry per successful upload, pairing the local path with the returned URL.
	 */
	List<BphotoBean> uploadedPhotos = new ArrayList<BphotoBean>();

	@Override
	public void onQuadResult(String filepath, String rets, boolean success,
			int opt) {
		AppLog.logWarn("====url===" + rets);
		if (success) {
			if (rets != null && filepath != null) {
				BphotoBean photo = new BphotoBean();
				photo.filePath = filepath;
				photo.url = rets;
				uploadedPhotos.add(photo);
			}
			if (selectedFilePaths.size() == uploadedPhotos.size()) {
				resetInputContainerHeight();
				PopupHelper.getInstance().dismissPopup();
				return;
			}
		} else {
			uploadState = 0;
		}
		PopupHelper.getInstance().dismissPopup();
		right_mark.setEnabled(true);
	}

	// json数据
	String submitJson;

	/**
	 * Forces the bar to 100%, marks the upload as done (state 2) and rebuilds photoList from
	 * uploadedPhotos. It then serializes that list with Gson and posts it. If no JSON exists, the
	 * button is re-enabled with a toast instead.
	 */
	public void resetInputContainerHeight() {
		updateUploadProgress(100);
		uploadState = 2;
		photoList.clear();

		if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
			for (BphotoBean photo : uploadedPhotos) {
				if (photo != null)
					addUploadedPhoto(photo.filePath, photo.url);
			}
			if (photoList != null && photoList.size() > 0) {
				submitJson = new Gson().toJson(photoList);
			}
		}
		if (!TextUtils.isEmpty(submitJson)) {
			postSubmitData();
		} else {
			right_mark.setEnabled(true);
			PopupHelper.getInstance().dismissPopup();
			ToastUtil.showToast(getApplicationContext(), "请输入内容或选择图片");
		}
	}

	/**
	 * 将上传后的图片链接信息添加至发送集合
	 * 
	 * @param path
	 *            本地存储路径
	 * @param url
	 *            附件url
	 */
	private void addUploadedPhoto(String path, String url) {
		// Entries without a URL are skipped. Title and size are filled in only if the local file
		// still exists at upload completion.
		if (!StringUtil.isEmpty(url)) {
			BphotoBean photo = new BphotoBean();
			photo.media = url;
			if (!StringUtil.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					photo.title = file.getName();
					photo.filesize = file.length();
				}
			}
			photoList.add(photo);
		}
	}

	private void postSubmitData() {
		// Submits the uploaded media JSON for module "task" under this campaign's oid and cid,
		// with the current time in milliseconds. SubmitFileHandler processes the response.
		GdnxHttpApi.getInstance().createModuleMedia(
				this,
				AppUtil.getUuid(this),
				"task",
				compaignBean.getOid() + "",
				compaignBean.getCid(),
				submitJson,
				System.currentTimeMillis(),
				new SubmitFileHandler(this, this, false));
	}

	@Override
	protected void rightMarkClick() {
		super.rightMarkClick();
		// The right button has three roles. Before submitting it starts submission. When submitted
		// and editing, it queues local-only items and resubmits. When submitted but not editing,
		// it switches the attachment grid into edit mode.
		if (!isSubmitted && !isEditing) {// 点击提交
			right_mark.setEnabled(false);
			startSubmit();
		} else if (isSubmitted && isEditing) {//提交编辑了的附件数据
			if (localMedias != null && localMedias.size() > 0) {
				for (CompaignMediaBean bean : localMedias){
					// The contains check keeps a retried edit from queuing the same local path
					// twice.
					if (bean != null && bean.isLocalLocal && !selectedFilePaths.contains(bean.getDownload_url())){
						selectedFilePaths.add(bean.getDownload_url());
					}
				}
			}
			right_mark.setEnabled(false);
			startSubmit();
		} else if (isSubmitted && !isEditing) {//编辑状态
			isEditing = true;
			right_mark.setVisibility(View.GONE);
			// The second argument puts the adapter into its editing presentation for the same
			// list.
			if (localMediaAdapter != null)
				localMediaAdapter.updateData(localMedias, true);

		}
	}

	private void startSubmit() {
		// An empty selection is rejected here. This is what keeps updateUploadProgress from
		// dividing by zero on this path.
		if (selectedFilePaths.size() == 0) {
			ToastUtil.showToast(getApplicationContext(), "请添加文件");
			right_mark.setEnabled(true);
			return;
		}
		if (NetworkUtils.isConnected(getApplicationContext())) {
			// If every path is already uploaded, for example after a failed submit request, the
			// upload step is skipped and only the submission is posted again.
			if (selectedFilePaths.size() == uploadedPhotos.size()) {
				resetInputContainerHeight();
			} else {
				if (uploadState == 1) {
					ToastUtil.showToast(getApplicationContext(), "正在上传数据，请稍候");
					return;
				}
				startUpload();
			}
		} else {
			PopupHelper.getInstance().dismissPopup();
			right_mark.setEnabled(true);
			ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.str_network_failed));
		}
	}

	final void confirmCancelUpload() {
		// Only shows the confirmation; CompaignDetailDialogCallback acts on the user's choice.
		PopupHelper.getInstance().showLeftRightDialogOk(CompaignDetail.this, layout_center,
				new CompaignDetailDialogCallback(this), "", "是否确定取消上传", "确定");
	}

	final void handleExit() {
		// Any non-zero uploadState counts as started. Leaving is allowed, with isCancelled set,
		// unless uploadedCount equals the number of selected paths; in that case the user is told
		// that submission is in progress and the screen stays open.
		if (uploadState > 0) {
			if (uploadedCount != selectedFilePaths.size()){
				isCancelled = true;
				uploadState = 0;
				finish();
			}
			else
				ToastUtil.showToast(getApplicationContext(), "已上传成功，正提交数据，请稍候");
		} else
			finish();
	}

	@Override
	protected void initData() {
		// The bean must be read first, because every later step reads compaignBean.
		getIntentData();
		registerSubmitReceiver();
		// Direct comments target the campaign cid until onCommentClick switches to replying to a
		// comment.
		replyId = compaignBean.getCid();
		bindData();
		changeRight(R.drawable.detail_more);
		right_mark.setGravity(Gravity.CENTER);
		loadSubmitInfo();
	}

	final void bindData() {
		// Text fields are overwritten only when non-empty, so the layout defaults stay otherwise.
		if (!TextUtils.isEmpty(compaignBean.getContent())) {
			showContent(compaignBean.getContent());
		}
		String title = compaignBean.getTitle();
		String dateStr = compaignBean.getCreat_at_txt();
		String orgName = compaignBean.getOrgname();
		if (!TextUtils.isEmpty(title))
			titleText.setText(title);
		if (!TextUtils.isEmpty(dateStr)) {
			timeText.setText(dateStr);
		}
		if (!TextUtils.isEmpty(orgName)) {
			orgNameText.setText(orgName);
		}
		setupSubmitState();

		// The vote period row is filled only for home_status 1, and only when both vote times are
		// non-empty and not the string "0".
		if (compaignBean.getHome_status() == 1 && !StringUtil.isEmpty(compaignBean.getHome_vote_start_time_txt()) && !StringUtil.isEmpty(compaignBean.getHome_vote_end_time_txt())
				&& !compaignBean.getHome_vote_start_time_txt().equals("0") && !compaignBean.getHome_vote_end_time_txt().equals("0")) {
			startTimeText.setText("投票时间：" + compaignBean.getHome_vote_start_time_txt());
			endTimeText.setText("至 " + compaignBean.getHome_vote_end_time_txt());
		}
		loadRemoteMedias();
		updateStateView();
	}

	private void setupSubmitState() {
		// For non-type-2 users, the user counts as submitted if their ccid occurs anywhere in the
		// raw submits string (a substring test) or exactly equals an entry of the submit array.
		if (!AppUtil.isType2User(getApplicationContext())) {
			submitStateLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(compaignBean.getSubmits())) {
				if (compaignBean.getSubmits().contains(
						AppUtil.getCcid(getApplicationContext()))) {
					isSubmitted = true;
				}
			}
			if (compaignBean.submit != null && compaignBean.submit.length > 0) {
				for (int i = 0; i < compaignBean.submit.length; i++) {
					if (!TextUtils.isEmpty(compaignBean.submit[i])) {
						if (compaignBean.submit[i].equals(AppUtil
								.getCcid(getApplicationContext()))) {
							isSubmitted = true;
						}
					}
				}
			}
			if (!isSubmitted) {
				changeRightMark("提交");
				fileAdapter = new SubmitFilePathGridAdapter(getApplicationContext(),
						selectedFilePaths, columnCount, columnWidth, this);
				fileGridView.setAdapter(fileAdapter);
			} else {
				// The submitted path shows the already-submitted media from the local cache and
				// then asks the server for a fresh list.
				changeRightMark("修改");
				localMediaAdapter = new MediaFileGridAdapter<CompaignMediaBean>(getApplicationContext(),
						localMedias, columnCount, columnWidth, this);
				mediaGridView.setAdapter(fileAdapter);
				loadLocalMedias();
				refreshSubmitData();
			}
		} else {
			// 不显示选择区域
			fileGridView.setVisibility(View.GONE);
			// 显示提交情况
			int num = countSubmits();
			if (num > 0) {
				submitStateText.setText("查看提交情况(" + num + "人已提交)");
			}
		}
	}

	String workTitle;// 作品集标题

	/**
	 * 获取活动相关信息
	 */
	private void loadSubmitInfo() {
		// The request is skipped unless oid is positive and cid is non-empty.
		// CompaignDetailHandler handles the reply.
		if (compaignBean != null && compaignBean.getOid() > 0
				&& !StringUtil.isEmpty(compaignBean.getCid())) {
			GdnxHttpApi.getInstance().getCompaignItem(this,
					AppUtil.getUuid(getApplicationContext()),
					compaignBean.getOid() + "", compaignBean.getCid(),
					new CompaignDetailHandler(this, this));
		}

	}

	private void loadRemoteMedias() {
		try {
			// The media list arrives as a JSON string inside the bean. Empty results and any parse
			// exception hide the attachment section instead of failing.
			String json = compaignBean.getMediass();
			Gson gson = new Gson();
			remoteMedias = gson.fromJson(json,
					new CompaignMediaListTypeToken(this).getType());
			if (remoteMedias != null && remoteMedias.size() > 0) {
				mediasLayout.setVisibility(View.VISIBLE);
				remoteMediaAdapter = new MediaFileGridAdapter<CompaignMediaBean>(
						getApplicationContext(), remoteMedias, columnCount,
						columnWidth, this);
				mediaGridView.setAdapter(remoteMediaAdapter);
			} else {
				mediasLayout.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			mediasLayout.setVisibility(View.GONE);
		}
	}

	private int countSubmits() {
		// Calling this also makes the submit-state row visible, as a side effect.
		submitStateLayout.setVisibility(View.VISIBLE);
		// Locally stored submit rows for this cid with submit "1" come first. If none exist, it
		// falls back to the length of the JSON string array in submits, so ["a","b"] gives 2. It
		// returns −1 when submits is empty or cannot be parsed.
		List<CompaignSubmitBean> beans = LitePal
				.where("cid  = ? and submit = ?", compaignBean.getCid(), "1")
				.find(CompaignSubmitBean.class);
		if (beans != null && beans.size() > 0) {
			return beans.size();
		} else {
			if (!TextUtils.isEmpty(compaignBean.getSubmits())) {
				try {
					String[] submitArray = new Gson().fromJson(
							compaignBean.getSubmits(),
							new StringArrayTypeToken(this).getType());
					return submitArray.length;
				} catch (Exception ex) {
					return -1;
				}
			} else {
				return -1;
			}
		}
	}

	/**
	 * 动态判断活动状态
	 */
	final void updateStateView() {
		// 获取当前系统时间
		AppUtil.nowSeconds();
		// Formatted Unix timestamps are preferred over the stored text whenever the timestamp is
		// positive and formats to non-empty text. This method runs from both bindData and
		// loadLocalMedias, so it must give the same result when repeated.
		long startTime = compaignBean.getStart_time();
		long endTime = compaignBean.getEnd_time();
		String startTimeStr = compaignBean.getStart_time_txt();
		String endTimeStr = compaignBean.getEnd_time_txt();
		if (endTime > 0 && !TextUtils.isEmpty(AppUtil.formatUnixDate(endTime)))
			endTimeStr = AppUtil.formatUnixDate(endTime);
		if (startTime > 0
				&& !TextUtils.isEmpty(AppUtil.formatUnixDate(startTime)))
			startTimeStr = AppUtil.formatUnixDate(startTime);

		AppLog.logWarnTagged("asen", "start time : " + startTimeStr);
		AppLog.logWarnTagged("asen", "end time : " + endTimeStr);
		AppLog.logWarnTagged("asen", "start time long: " + startTime);
		AppLog.logWarnTagged("asen", "end time long: " + endTime);

		// 当前状态为未开始/已结束/进行中
		switch (compaignBean.getTask_status()) {
			// Status 0 shows the upload start time and hides the submit button and the file grid.
			case 0:
				stateText.setVisibility(View.VISIBLE);
				right_mark.setVisibility(View.GONE);
				fileGridView.setVisibility(View.GONE);
				stateText.setTextColor(Color.parseColor("#4762A2"));// 蓝色
				stateText.setText("作品上传开始时间\n" + startTimeStr);// 开始时间
				break;
			// Status 2 shows the deadline and the file grid. Non-type-2 users also get the
			// attachment tip and, for home_status 1, the collection title.
			case 2:
				stateText.setText("作品上传截止时间\n" + endTimeStr);// 截止时间
				if (!AppUtil.isType2User(getApplicationContext())) {
					mediaTipLayout.setVisibility(View.VISIBLE);
					showHomeTitle();
				}
				fileGridView.setVisibility(View.VISIBLE);
				break;
			// Status 1 hides the submit button. The "submitted attachments" tip appears only when
			// local media exist, and the file grid is hidden unless the user has submitted. Any
			// other status leaves the views as they are.
			case 1:
				right_mark.setVisibility(View.GONE);
				stateText.setText("作品上传已结束");
				if (!AppUtil.isType2User(getApplicationContext())) {
					if (localMedias != null && localMedias.size() > 0) {
						mediaTipLayout.setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.media_tip))
								.setText("已提交的附件");
						showHomeTitle();
					}
				}
				stateText.setTextColor(Color.parseColor("#616060"));
				if (!isSubmitted)
					fileGridView.setVisibility(View.GONE);

				break;
			default:
				break;
		}
	}

	private void sendComment() {
		String strCommentContent = inputEditText.getText().toString();
		if (!StringUtil.isEmpty(strCommentContent))
			postComment(strCommentContent);
		else
			ToastUtil.showToast(getApplicationContext(), "请输入内容");
	}

	private void postComment(String content) {
		if (compaignBean != null) {
			// replyId and commentType together decide whether this is a new comment on the
			// campaign or a reply to a comment. The send handler receives the result.
			GdnxHttpApi.getInstance().createBcomment(
					getApplicationContext(),
					AppUtil.getUuid(getApplicationContext()),
					String.valueOf(compaignBean.getOid()), replyId, content,
					commentType, "task",
					new CompaignCommentSendHandler(this, this, true));
		}
	}

	/**
	 * Restores the default target set in initData: a direct comment on the campaign cid.
	 */
	final void resetReplyTarget() {
		commentType = 0;
		replyId = compaignBean.getCid();
		inputEditText.setHint("评论");
	}

	final void loadComments() {
		if (compaignBean != null) {
			commentTipText.setText(getString(R.string.str_loading_comment));
			commentTipText.setEnabled(false);
			GdnxHttpApi.getInstance().getCommentList(
					getApplicationContext(),
					AppUtil.getUuid(getApplicationContext()),
					String.valueOf(compaignBean.getOid()),
					compaignBean.getCid(),
					new CompaignCommentsLoadHandler(this,
							getApplicationContext()));
		}
	}

	/**
	 * replyType is passed through unchanged from onCommentReply (0 or 1). Empty ids are ignored.
	 */
	private void deleteComment(String commentId, int replyType) {
		if (compaignBean != null && !StringUtil.isEmpty(commentId)) {

			GdnxHttpApi.getInstance().removeComment(
					getApplicationContext(),
					AppUtil.getUuid(getApplicationContext()),
					String.valueOf(compaignBean.getOid()),
					commentId,
					replyType,
					new CompaignCommentDeleteHandler(this,
							getApplicationContext()));
		}
	}

	@Override
	public void onPageLoaded(WebView webView, String url,
			ArrayList<String> imgUrls) {
		// The comment adapter and the first comment load are created only once, even if the page
		// loads again. The image list is refreshed on every load.
		if (!commentsLoaded) {
			commentsLoaded = true;
			commentAdapter = new CommentAdapter(this, "task",
					String.valueOf(compaignBean.getOid()), this);
			commentListView.setAdapter(commentAdapter);
			loadComments();
		}
		imageUrls = imgUrls;
	}

	@Override
	public void onImageClick(String url, int pos, ArrayList<String> imgUrls) {
		Intent intent = new Intent(this, ViewImageActivity.class);
		// The viewer receives the full image list and the tapped index under "select_image" and
		// "position".
		intent.putStringArrayListExtra("select_image", imgUrls);
		intent.putExtra("position", pos);
		intent.putExtra("from", "notice");
		startActivity(intent);
	}

	@Override
	public void onLinkClick(String url) {
		Intent intent = new Intent(this, CCBrowserActivity.class);
		intent.putExtra("url", url);
		AppLog.logWarnTagged("CompaignDetail", "url : " + url);
		startActivity(intent);

	}

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(CompaignDetail.this).inflate(
				R.layout.activity_compaign_detail, null);
	}

	/**
	 * Matches exact download URLs. The caller must ensure remoteMedias is non-null, as every
	 * caller in this class does.
	 */
	private boolean isRemoteMediaUrl(String url) {
		for (CompaignMediaBean bean : remoteMedias) {
			if (bean != null && url.equals(bean.getDownload_url()))
				return true;
		}
		return false;
	}

	@Override
	public void onFinished(String url) {

		// The extension comes from the URL, and the file is looked up and opened under the
		// campaign title.
		String ext = AppUtil.getFileExtension(url);
		if (AppUtil.checkDownloaded(CompaignDetail.this, url, ext,
				compaignBean.getTitle())) {
			AppUtil.openFileWithTitle(CompaignDetail.this, url, ext,
					compaignBean.getTitle());
		}
		// Campaign attachments use the media progress layout and submission files use the upload
		// layout. View.post runs the hide task on the UI thread.
		if (!TextUtils.isEmpty(url)) {
			if (remoteMedias != null && remoteMedias.size() > 0) {
				if (isRemoteMediaUrl(url)) {
					mediaProgressLayout.post(new CompaignHideProgressTask(this));
					return;
				}
			}
		}

		progressLayout.post(new CompaignHideSaveProgressTask(this));

	}

	/**
	 * Routed by the same URL test as onFinished, so the failure task updates the layout that
	 * showed the progress.
	 */
	@Override
	public void onError(String url, int status) {
		if (!TextUtils.isEmpty(url)) {
			if (remoteMedias != null && remoteMedias.size() > 0) {
				if (isRemoteMediaUrl(url)) {
					mediaProgressLayout.post(new CompaignDownloadFailTask(this));
					return;
				}
			}
		}

		progressLayout.post(new CompaignSubmitDownloadFailTask(this));
	}

	@Override
	public void onProgress(String url, int progress, String speed) {
		// Unlike onFinished and onError, this choice depends only on remoteMedias being non-empty,
		// not on the URL.
		if (!TextUtils.isEmpty(url)) {
			if (remoteMedias != null && remoteMedias.size() > 0) {
				mediaProgressLayout.post(new CompaignDownloadProgressRunnable(
						this, progress, speed));
				return;
			}
		}
		progressLayout.post(new DownloadProgressRunnable(this, progress, speed));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.send:
				sendComment();
				break;
			case R.id.ivEmoj:
				toggleEmojiPanel();
				break;
			case R.id.etComment:
				emojiPanel.setVisibility(View.GONE);
				break;
			case R.id.comment_get_tip:
				loadComments();
				break;
			case R.id.ll_checksubmitstate:
				SubmitStateList.launch(this, compaignBean);
				break;
			// Opens the title editor with the current title; the new title returns through
			// onActivityResult under code 1003.
			case R.id.title:
				startActivityForResult(
						new Intent(this, CompaignUpdateWorkTitleActivity.class).putExtra("key_compaignbean", compaignBean).putExtra("title", workTitle),
						1003);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCommentClick(CommentBean commentBean, final int type) {
		switch (type) {
			// Type 0 returns to commenting on the campaign. Type 1 targets the tapped comment:
			// commentType 1, the comment's _id as replyId and a hint naming its author. The
			// keyboard task is delayed 50 ms to run after focus changes.
			case 0:
				resetReplyTarget();
				break;
			case 1:
				if (commentBean != null) {
					commentType = 1;
					replyId = commentBean._id;
					inputEditText.setFocusable(true);
					inputEditText.requestFocus();
					inputEditText.setHint("回复" + commentBean.getRealname());
					handler.postDelayed(new HideKeyboardRunnable(this), 50);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCommentReply(String id, int type) {
		switch (type) {
			case 0:
				deleteComment(id, 0);
				break;
			case 1:
				deleteComment(id, 1);
				break;
			default:
				break;
		}

	}

	@Override
	public void onEmojiconClicked(com.rockerhieu.emojicon.emoji.Emojicon emojicon) {
		EmojiconsFragment.input(inputEditText, emojicon);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(inputEditText);
	}

	private void refreshSubmitData() {
		// Cached media rows for this user (ccid) and campaign (sid equals cid) are deleted before
		// the server fetch, so CompaignMediaHttpHandler starts from an empty cache.
		if (compaignBean != null && !StringUtil.isEmpty(compaignBean.getCid())) {
			LitePal.deleteAll(CompaignMediaBean.class, "ccid=? and sid=?",
					AppUtil.getCcid(getApplicationContext()),
					compaignBean.getCid());
		}

		GdnxHttpApi.getInstance().getCompaignMediaList(CompaignDetail.this,
				AppUtil.getUuid(getApplicationContext()),
				"task", compaignBean.getOid(),
				compaignBean.getCid(),
				new CompaignMediaHttpHandler(this, this));

	}

	private void loadLocalMedias() {
		// The field gets a new list reference here; the adapter is built only when media exist.
		// updateStateView runs again so the "submitted attachments" tip matches the loaded list.
		localMedias = AppUtil.getCompaignMedias(
				AppUtil.getCcid(getApplicationContext()), compaignBean.getCid());
		if (localMedias != null && localMedias.size() > 0) {
			localMediaAdapter = new MediaFileGridAdapter<CompaignMediaBean>(
					getApplicationContext(), localMedias, columnCount,
					columnWidth, this);
			fileGridView.setAdapter(localMediaAdapter);
		}
		updateStateView();
	}

	final void deleteMedia(final int position) {

		final CompaignMediaBean mb = localMedias.get(position);
		// Items without a cmid use their _id as the server id for deletion.
		if (StringUtil.isEmpty(mb.getCmid())) {
			mb.setCmid(mb._id);
		}
		// Local-only items never reached the server and are removed only from memory. Server items
		// are deleted by request, and DeleteSubmitHttpHandler receives the position to update the
		// list.
		if (mb.isLocalLocal) {
			localMedias.remove(position);
			localMediaAdapter.setData(localMedias);
		} else {
			GdnxHttpApi.getInstance().submitModuleAction(
					this,
					AppUtil.getUuid(getApplicationContext()),
					"task",
					compaignBean.getOid() + "",
					mb.getCmid(),
					new DeleteSubmitHttpHandler(this, this, position));
		}
	}

	private void registerSubmitReceiver() {
		// The receiver is kept in a field so that onDestroy can unregister it.
		submitReceiver = new SubmitNumReceiver();
		IntentFilter submitIntentFilter = new IntentFilter();
		submitIntentFilter.addAction(ACTION_UPDATE_SUBMIT_NUM);
		registerReceiver(submitReceiver, submitIntentFilter);
	}

	/**
	 * A non-static inner class, because it calls the activity's countSubmits and views directly.
	 */
	class SubmitNumReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), ACTION_UPDATE_SUBMIT_NUM)) {
				if (AppUtil.isType2User(getApplicationContext())) {
					int num = countSubmits();
					if (num > 0) {
						submitStateText.setText("查看提交情况(" + num + "人已提交)");
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (submitReceiver != null) {
			unregisterReceiver(submitReceiver);
		}
		CompaignNotifier.getInstance().removeObserver(this);
		MediaNotifier.getInstance().removeObserver(this);
	}

	@Override
	protected void rightClick() {
		super.rightClick();
		// Builds a share payload for ShareLoveDelete. The link comes from the campaign ids, the
		// description is the content unescaped and then stripped of HTML by Html.fromHtml, and the
		// thumbnail is the first page image if one exists.
		ShareLoveDeleteBean bean = new ShareLoveDeleteBean();
		bean.type = QXTTYPE.COMPAIGN;
		bean.rid = compaignBean.getCid();
		bean.oid = compaignBean.getOid() + "";
		bean.collected = compaignBean.getCollected();
		ShareMessageBean mb = new ShareMessageBean();
		mb.url = AppUtil.buildShareUrl(bean);
		mb.title = "【青禾园活动】 " + compaignBean.getTitle();
		String desc = "";
		if (!StringUtil.isEmpty(compaignBean.getContent())) {
			desc = AppUtil.unescapeHtml(compaignBean.getContent());
		}
		mb.description = Html.fromHtml(desc).toString();
		if (imageUrls != null && imageUrls.size() > 0) {
			if (!TextUtils.isEmpty(imageUrls.get(0))) {
				mb.thumbPicUrl = imageUrls.get(0);
			}
		}
		bean.shareMessageBean = mb;
		ShareLoveDelete.launch(CompaignDetail.this, bean);
	}

	@Override
	public void onCompaignsLoaded(List<CompaignBean> beans) {

	}

	@Override
	public void onCompaignDeleted(String id) {

	}

	@Override
	public void onCompaignUpdated(CompaignBean bean) {
		// Only the reference is replaced; views bound earlier keep showing the previous values
		// until something rebinds them.
		compaignBean = bean;
	}

	/**
	 * 显示作品集标题
	 * */
	private void showHomeTitle() {
		// Only home_status 1 shows a collection title. The default is the user's contact name
		// followed by "的作品集", and the directory info is requested afterwards.
		if (compaignBean.getHome_status() == 1) {
			workTitleText.setVisibility(View.VISIBLE);
			Contactinfo ccContact = AppUtil.getContactInfo(
					getApplicationContext(),
					AppUtil.getCcid(getApplicationContext()));
			if (ccContact != null) {
				workTitle = ccContact.getName() + "的作品集";
				workTitleText.setText(workTitle);
			}
			loadWorkCollection();
		}
	}

	/**
	 * 获取上传附件目录信息，仅作用共home_status=1状态
	 * */
	private void loadWorkCollection() {
		// This request passes the campaign _id, while the other requests use cid.
		GdnxHttpApi.getInstance().getAttachDirInfo(
				this,
				AppUtil.getUuid(getApplicationContext()),
				"task",
				compaignBean.getOid(),
				compaignBean.get_id(),
				new TitleHttpHandler(CompaignDetail.this, CompaignDetail.this));
	}

	@Override
	public void onFinishedWithExt(String url, String ext) {
		if (AppUtil.checkDownloaded(CompaignDetail.this, url, ext,
				compaignBean.getTitle())) {
			AppUtil.openFileWithTitle(CompaignDetail.this, url, ext,
					compaignBean.getTitle());
		}
		if (!TextUtils.isEmpty(url)) {
			if (remoteMedias != null && remoteMedias.size() > 0) {
				if (isRemoteMediaUrl(url)) {
					mediaProgressLayout.post(new HideMediaProgressRunnable(
							this));
					return;
				}
			}
		}

		progressLayout.post(new HideDownloadBarRunnable(this));
	}

	@Override
	public void onMediaListChanged(ArrayList<MediaData> listSelectData, int type) {
		// Adds each selected item's original path once, skipping empty paths, then refreshes the
		// pending-file grid.
		if (listSelectData != null && listSelectData.size() > 0){
			AppLog.logWarn("===" + new Gson().toJson(listSelectData));
			for (MediaData data : listSelectData){
				if (StringUtil.isEmpty(data.getOriginalDataPath()))
					continue;
				if (!selectedFilePaths.contains(data.getOriginalDataPath())){
					selectedFilePaths.add(data.getOriginalDataPath());
				}
			}
			fileAdapter.setPaths(selectedFilePaths);
		}
	}

	@Override
	public void onMediaPathChanged(String path) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// Code 14 comes from downloadFile and resumes the remembered download. A denial sends
			// message 100020 to baseHandler.
			case 14:
				try {
					if (AppUtil.isGrantedResult(grantResults)) {
						if (!StringUtil.isEmpty(pendingUrl))
							ResourceDownloader.getInstance().downloadFileWithTitle(
									CompaignDetail.this, pendingUrl, pendingExt,
									pendingTitle, CompaignDetail.this);
					} else {
						// Permission Denied
						baseHandler.obtainMessage(100020)
								.sendToTarget();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			// Code 6 reopens the file picker once permission is granted.
			case 6:
				try {
					if (AppUtil.isGrantedResult(grantResults)) {
						openFilePicker();
					} else {
						baseHandler.obtainMessage(100020)
								.sendToTarget();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			default:
				break;
		}

	}

	final void openFilePicker() {
		Intent intent;
		// Accepts any MIME type that can be opened as a stream. The result returns through
		// onActivityResult as 1002; without a file manager, a toast is shown.
		intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			startActivityForResult(Intent.createChooser(intent, "选择文件"),
					1002);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(CompaignDetail.this, "亲，木有文件管理器啊-_-!!",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFinishedWithTitle(String url, String ext, String title) {
		// Unlike onFinished, the file is looked up and opened under the title supplied with the
		// download, so attachments keep their own names.
		if (AppUtil.checkDownloaded(CompaignDetail.this, url, ext, title)) {
			AppUtil.openFileWithTitle(CompaignDetail.this, url, ext, title);
		}
		if (!TextUtils.isEmpty(url)) {
			if (remoteMedias != null && remoteMedias.size() > 0) {
				if (isRemoteMediaUrl(url)) {
					mediaProgressLayout.post(new HideMediaProgressRunnable(this));
					return;
				}
			}
		}

		progressLayout.post(new HideDownloadProgressRunnable(this));
	}

	/**
	 * 打开文件前提示用户是否确定操作
	 * 
	 * @param url
	 *            文件url
	 * @param ext
	 *            扩展名
	 * @param title
	 *            标题
	 */
	final void confirmOpenFile(final String url, final String ext,
			final String title) {
		// CompaignConfirmCallback carries the URL, extension and title so that the file can be
		// opened once the user confirms.
		PopupHelper.getInstance().showOpenDownloadDialog(
				CompaignDetail.this,
				layout_center,
				new CompaignConfirmCallback(this, url, ext, title),
				"是否确定打开该文件?");
	}
}
