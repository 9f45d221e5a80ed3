/*
 * Plays a single video from either a plain path or a VideoBean passed in the Intent, rendering a
 * MediaPlayer onto a SurfaceView and receiving all of the player's callbacks on this same
 * activity. onCreate reads the intent, binds the views, creates the player and wires the
 * listeners, but preparation waits for surfaceCreated, and surfaceDestroyed stops playback and
 * keeps the position. During buffering or a timeout retry, a loading overlay shows a network speed
 * sampled every second; when playback completes, a replay overlay appears instead. The top and
 * bottom control bars live in lazily created PopupWindows that are hidden again after a delay. The
 * activity can also download the video through ResourceDownloader, asking for storage permission
 * first, and can share, move or comment on it through HTTP and other screens.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CommentMediaBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.observer.VideoObserver;
import com.selvinia.gdnx.ui.observer.VideoSubject;
import com.selvinia.gdnx.ui.photo.CommentListMediaActivity;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.ui.videofiles.VideoFilesDirListActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.CommonDialog;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Timer;

/**
 * Acts as the target for every MediaPlayer listener registered in initPlayer, for the
 * SurfaceHolder callbacks, for VideoSubject updates and for ResourceDownloader callbacks, so all
 * of them share the instance fields below.
 */
public class SimpleVideoPlayer extends Activity implements
		SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnBufferingUpdateListener, VideoObserver, ResourceDownloader.DownloadListener {
	private static final String TAG = SimpleVideoPlayer.class
			.getSimpleName();
	/**
	 * Extra key for a raw media path, read only when no VideoBean extra was passed.
	 */
	public static String EXTRA_PATH = "path";

	/**
	 * Extra key for a serialized VideoBean; when it is present, the bean's media field becomes the
	 * path and EXTRA_PATH is not read.
	 */
	public static String EXTRA_VIDEO_BEAN = "videobean";

	/**
	 * Read as an int into movedFlag, default 0, and only when a VideoBean was passed.
	 */
	public static String EXTRA_MOVED = "moved";

	/** 视频渲染所用的 SurfaceHolder。 */
	private SurfaceHolder surfaceHolder;
	/** 播放器。 */
	MediaPlayer mediaPlayer;

	/**
	 * Native size reported in onPrepared; stays 0 until a preparation succeeds, and resizeVideo
	 * fits it to the screen.
	 */
	private int videoWidth;

	private int videoHeight;
	/**
	 * 视频地址。
	 */
	private String mediaPath;

	/**
	 * Null for path-only launches, in which case loadVideoDetail, uploadVideoInfo and the comment
	 * methods return early; onVideoUpdated can replace it.
	 */
	VideoBean videoBean;
	/**
	 * 屏幕宽度。
	 */
	private int screenWidth;
	/**
	 * 屏幕高度。
	 */
	private int screenHeight;
	/** 播放计时器。 */
	Timer playTimer;
	/** 网速测量计时器。 */
	Timer speedTimer;
	/**
	 * Kept so onRequestPermissionsResult can start the same download once storage permission is
	 * granted.
	 */
	private String pendingDownloadUrl;
	int movedFlag;
	/**
	 * Value of the "from" extra; only the exact string "classVideo" shows the comment bar and
	 * triggers the comment-count request.
	 */
	private String fromTag;
	private LinearLayout commentLayout;
	LoadingDialog loadingDialog;
	RelativeLayout parentView;
	SurfaceView surfaceView;
	/**
	 * Placeholder visible until onPrepared reports a non-zero size, and shown again when the
	 * surface is destroyed.
	 */
	private TextView defaultBackground;

	/**
	 * Both bars are inflated without a parent and shown only inside bottomPopup and topPopup, so
	 * their buttons and listeners exist before the popups are built.
	 */
	View bottomControllerView;
	View topControllerView;
	/**
	 * Built on the first show in toggleControllers and set back to null by stopPlayback, so the
	 * next show builds them again.
	 */
	private PopupWindow bottomPopup;
	private PopupWindow topPopup;
	private ImageView backButton;
	private ImageView moreButton;
	private TextView titleText;
	private TextView downloadButton;

	/**
	 * The window flags must precede setContentView. readIntent must run before findViews, because
	 * the title and the download button depend on videoBean, and findViews must run before
	 * initPlayer, which reads surfaceView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.simplevideoplayer);
		readIntent();
		findViews();
		initPlayer();
		setListeners();
		loadVideoDetail();
	}

	/**
	 * 设置各种组件的监听器。
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setListeners() {
		// Lets onVideoUpdated replace videoBean; onDestroy removes the registration.
		VideoSubject.getInstance().addObserver(this);

		commentLayout.setOnTouchListener(new PlayerCommentTouchListener(this));
		topControllerView.setOnTouchListener(new ControlsAutoHideTouchListener(
				this));
		bottomControllerView
				.setOnTouchListener(new ControlsAutoHideSwappedTouchListener(
						this));
		// Android does not deliver touches to an OnTouchListener while its view is disabled, so
		// this listener is inert until onPrepared enables parentView, and again during timeout
		// retries and configuration changes.
		parentView.setOnTouchListener(new PlayerToggleTouchListener(this));
		progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(
				this));

		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

		screenSwitchButton
				.setOnClickListener(new FullscreenToggleClickListener(this));

		backButton.setOnClickListener(new ExitClickListener(this));

		moreButton.setOnClickListener(new ShareClickListener(this));

		downloadButton.setOnClickListener(new DownloadClickListener(this));

		replayIcon.setOnClickListener(new ReplayClickListener(this));
	}

	/**
	 * 下载视频。
	 *
	 * @param url
	 *            视频地址
	 */
	void downloadVideo(String url) {
		// An empty URL is ignored without any message.
		if(!StringUtil.isEmpty(url)){
			// 未下载过才开始下载
			if(!AppUtil.isFileDownloaded(this, url)){
				if(!NetworkUtils.isConnected(this)){
					ToastUtil.show(this, "网络连接失败，请检查您的网络设置");
					return;
				}
				// Saved before the permission check so the permission result can resume with it;
				// request code 3 must match the case in onRequestPermissionsResult.
				this.pendingDownloadUrl = url;
				if(!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					AppUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
					return;
				}
				// Same dialog setup as the permission-granted branch of
				// onRequestPermissionsResult; the result arrives later through onFinished or
				// onError(String, int).
				loadingDialog = new LoadingDialog(this);
				loadingDialog.showLoadingWithMessage("下载中，请稍候");
				loadingDialog.dialog.setOnKeyListener(loadingKeyListener);
				//开始下载
				ResourceDownloader.getInstance().downloadFile(this, url, this);
			} else {
				ToastUtil.show(getApplicationContext(), "该视频已经下载");
			}
		}
	}


	/**
	 * 显示退出确认
	 */
	final void showExitConfirm() {
		new CommonDialog.Builder(this).setContent("正在下载文件，确定退出?").setOutTouchDismiss(true)
				.setConfirmListener(new FinishClickListener(this)).create().show();
	}

	/**
	 * 正在播放时暂停视频，并记录播放状态
	 */
	final void togglePause() {
		// playState tells apart whether this call actually paused an active playback (PLAY_START)
		// or found it already not playing (PLAY_RESUME); when there is no player it is left
		// unchanged.
		if (null != mediaPlayer) {
			if (mediaPlayer.isPlaying()) {
				playState = PLAY_START;
				mediaPlayer.pause();
				playPauseButton.setImageResource(R.drawable.desk2_play);
			} else {
				playState = PLAY_RESUME;
			}
		}
	}

	/** 显示共享对话窗口。 */
	private void showShareDialog() {
		PopupHelper.getInstance().showLeftRightDialog(this, moreButton, new PlayerShareDialogCallback(this),
				"提示", "分享到个人空间?");
	}

	/**
	 * 读取 Intent 传入的参数。
	 */
	private void readIntent() {
		// A VideoBean extra takes precedence; the path extra is read only without one, and an
		// empty path finishes the activity.
		videoBean = (VideoBean) getIntent().getSerializableExtra(
				EXTRA_VIDEO_BEAN);

		fromTag = getIntent().getStringExtra("from");
		if (videoBean != null) {
			mediaPath = videoBean.getMedia();
			movedFlag = getIntent().getIntExtra(EXTRA_MOVED, 0);
			if(!StringUtil.isEmpty(fromTag) && fromTag.equals("classVideo")){
				// Runs before findViews, which is why setupCommentLayout looks up commentLayout by
				// itself.
				setupCommentLayout();
			}
		} else {
			mediaPath = getIntent().getStringExtra(EXTRA_PATH);
			AppLog.logWarn("SimpleVideoPlayer path : " + mediaPath + ";tag:"+ fromTag);
			if (TextUtils.isEmpty(mediaPath)) {
				finish();
				return;
			}
		}
	}

	/** 初始化MediaPlayer。 */
	private void initPlayer() {
		surfaceHolder = surfaceView.getHolder();
		// Surface callbacks start after this, and surfaceCreated is where the player is actually
		// prepared.
		surfaceHolder.addCallback(this);
		surfaceHolder
				.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);

		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			// This only moves the player to the Initialized state; surfaceCreated resets it and
			// sets the source again before prepareAsync, so a failure here is just printed.
			mediaPlayer.setDataSource(mediaPath);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		initScreenSize();
	}

	/**
	 * 获取屏幕尺寸。
	 */
	private void initScreenSize() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// The size matches the current orientation, which is why onConfigurationChanged reads it
		// again before resizing.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	/** 找到该活动布局中的视图，并定义底部和顶部控制条。 */
	@SuppressLint("InflateParams")
	private void findViews() {
		commentLayout = (LinearLayout) findViewById(R.id.layout_comment_photo_view);
		// 主视频布局
		parentView = (RelativeLayout) findViewById(R.id.parentview);
		// Starts disabled so taps do nothing until onPrepared enables the view.
		parentView.setEnabled(false);
		// 获得为视频呈现的表面视图。
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		defaultBackground = (TextView) findViewById(R.id.video_default_bg);

		// 定义底栏控制栏。
		bottomControllerView = getLayoutInflater().inflate(
				R.layout.simplevideo_popup_bottom, null);
		playPauseButton = (ImageView) bottomControllerView
				.findViewById(R.id.ivplayorpause);

		progressSeekBar = (SeekBar) bottomControllerView
				.findViewById(R.id.seekbar);
		// 当前时间。
		currentTimeText = (TextView) bottomControllerView
				.findViewById(R.id.tvcurrenttime);
		// 总时间。
		totalTimeText = (TextView) bottomControllerView
				.findViewById(R.id.tvtotaltime);
		// 定义屏幕切换按钮。
		screenSwitchButton = (ImageView) bottomControllerView
				.findViewById(R.id.ivscreenswitch);

		// 定义顶部控制栏。
		topControllerView = getLayoutInflater().inflate(
				R.layout.simplevideo_popup_top, null);
		backButton = (ImageView) topControllerView
				.findViewById(R.id.video_back);
		moreButton = (ImageView) topControllerView
				.findViewById(R.id.video_more);
		downloadButton = (TextView) topControllerView.findViewById(R.id.download);
		titleText = (TextView) topControllerView
				.findViewById(R.id.video_title);
		// The title row is hidden entirely when there is no bean or its title is empty.
		if (videoBean != null && !TextUtils.isEmpty(videoBean.getTitle())) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(videoBean.getTitle());
		} else {
			titleText.setVisibility(View.GONE);
		}

		replayOrLoadingLayout = (RelativeLayout) findViewById(R.id.replayorloading);

		replayLayout = (LinearLayout) findViewById(R.id.replayll);

		replayIcon = (ImageView) findViewById(R.id.replayiv);

		loadingLayout = (LinearLayout) findViewById(R.id.loadingll);

		loadingText = (TextView) findViewById(R.id.loadingtv);
		// A bean without an oid gets the download button in place of the share button, since
		// uploadVideoInfo needs the oid.
		if(videoBean != null && StringUtil.isEmpty(videoBean.getOid())){
			moreButton.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 将重播及加载布局居中显示，大小与视频视图一致。
	 * 
	 * @param backgroundAlpha
	 *            背景透明度（未使用）
	 */
	private void centerReplayLayout(float backgroundAlpha) {
		// Copies the surface's current width and height, as last set by resizeVideo, so the
		// overlay covers exactly the video area and is centred in the same way.
		RelativeLayout.LayoutParams surfaceLayoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		int width = surfaceLayoutParams.width;
		int height = surfaceLayoutParams.height;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
				height);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		replayOrLoadingLayout.setLayoutParams(layoutParams);
		replayOrLoadingLayout.setVisibility(View.VISIBLE);
	}

	/** 显示重播图标和按钮 */
	private void showReplay() {
		hideControllers();

		centerReplayLayout(0.7f);

		replayOrLoadingLayout.setVisibility(View.VISIBLE);
		replayLayout.setVisibility(View.VISIBLE);
		replayIcon.setVisibility(View.VISIBLE);

		loadingLayout.setVisibility(View.GONE);

		// Cleared only by hideReplay; it records whether the replay overlay is up.
		replayVisible = true;
	}

	/** 隐藏重放图标和按钮。 */
	final void hideReplay() {
		replayVisible = false;
		replayOrLoadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示加载图标和文本。
	 * 
	 * @param speed
	 *            当前网络速度。
	 */
	void showLoading(String speed) {
		centerReplayLayout(0.5f);
		replayOrLoadingLayout.setVisibility(View.VISIBLE);

		replayLayout.setVisibility(View.GONE);
		replayIcon.setVisibility(View.GONE);

		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		// The speed text is appended directly; startSpeedTimer passes an empty string so the label
		// first appears without a figure.
		loadingText.setText(getResources().getString(R.string.str_loadingdata)

		+ speed);
	}

	/** 隐藏布局，包括重放和加载 */
	private void hideLoading() {
		replayOrLoadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 从头开始播放。
	 * 
	 */
	final void replay() {
		hideControllers();

		hideReplay();

		// In the PlaybackCompleted state reached after onCompletion, seekTo(0) followed by start()
		// replays without preparing again.
		mediaPlayer.seekTo(0);
		mediaPlayer.start();
		playPauseButton.setImageResource(R.drawable.desk2_pause);
	}

	/**
	 * 将毫秒格式化为“小时：分钟：秒”。
	 * 
	 * @param time
	 *            以毫秒表示的时间。
	 * @return “小时：分钟：秒”格式的字符串。
	 */
	@SuppressLint("SimpleDateFormat")
	String formatTime(long time) {
		// The millisecond count is formatted as a GMT time of day from the epoch, so 3725000 ms
		// becomes "01:02:05"; because HH is hour of day, 24 hours or more wrap back to 00.
		String DATE_FORMAT = "HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		return sdf.format(time);
	}

	/** 显示或隐藏控制器。 */
	final void toggleControllers() {
		// Visibility follows bottomPopup alone; topPopup is shown and dismissed together with it.
		if (bottomPopup != null && bottomPopup.isShowing()) {
			handler.removeCallbacks(hideControllerTask);
			bottomPopup.dismiss();
			if (topPopup != null) {
				topPopup.dismiss();
			}
		} else {
			// 48 dp is both the bar height and the negative y offset below, so showAsDropDown lays
			// the bar over the bottom 48 dp of the surface instead of under it.
			int height = dpToPx(this, 48);
			if (bottomPopup == null) {
				bottomPopup = new PopupWindow(bottomControllerView,
						ViewGroup.LayoutParams.MATCH_PARENT, height, true);
				bottomPopup.setAnimationStyle(R.style.AnimFade);
				// The constructor's focusable=true is overridden, so the popups do not take key
				// focus and keys such as Back still reach onKeyDown.
				bottomPopup.setFocusable(false);
				bottomPopup.setTouchable(true);
			}

			if (topPopup == null) {
				topPopup = new PopupWindow(topControllerView,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				topPopup.setAnimationStyle(R.style.AnimFade);
				topPopup.setFocusable(false);
				topPopup.setTouchable(true);
			}

			bottomPopup.showAsDropDown(surfaceView, 0, -height);
			topPopup.showAtLocation(parentView, Gravity.TOP, 0, 0);

			// Schedules hideControllerTask after CONTROLLER_HIDE_DELAY (5000 ms); the hide branch
			// above removes it, so a stale task is not left queued after a manual hide.
			handler.postDelayed(hideControllerTask,
					CONTROLLER_HIDE_DELAY);
		}
	}

	/** 隐藏控制器。 */
	final void hideControllers() {
		// Only ever dismisses, and does nothing when the bar is not showing, so callers may invoke
		// it unconditionally.
		if (bottomPopup != null && bottomPopup.isShowing()) {
			if (handler != null) {
				handler.removeCallbacks(hideControllerTask);
			}
			bottomPopup.dismiss();
			if (topPopup != null) {
				topPopup.dismiss();
			}
		}
	}

	/**
	 * dp像素转换。
	 * 
	 * @param context
	 *            上下文。
	 * @param dpValue
	 *            要转换的dp值。
	 * @return 对应的像素大小。
	 */
	private int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5, where truncation alone would give 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 弹出一个对话框，提示是否再试一次。 */
	private void showRetryDialog() {
		// The flag is never reset, so this shows the retry dialog at most once per activity
		// instance, however many errors follow.
		if (!retryDialogShown) {
			retryDialogShown = true;
			PopupHelper.getInstance().showLeftRightDialog(this, moreButton, new PlayerRetryDialogCallback(this),
					"提示", "视频无法播放 重试?");
		}
	}

	/** 停止该活动中的媒体播放器，返回停止前的播放位置。 */
	final int stopPlayback() {
		// The popups are dismissed and dropped so the next toggleControllers builds fresh ones.
		if (bottomPopup != null) {
			handler.removeCallbacks(hideControllerTask);
			bottomPopup.dismiss();
			bottomPopup = null;
		}

		if (topPopup != null) {
			handler.removeCallbacks(hideControllerTask);
			topPopup.dismiss();
			topPopup = null;
		}
		// Returns -1 when there is no player; otherwise the position is read before stop(), so
		// surfaceDestroyed can keep it.
		int currentPosition = -1;
		if (null != mediaPlayer) {

			currentPosition = mediaPlayer.getCurrentPosition();
			// stop() throws IllegalStateException in states such as Idle or Error; catching it
			// keeps the play button update below running.
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			playPauseButton.setImageResource(R.drawable.desk2_play);
		}
		return currentPosition;
	}

	/** 重置并准备该活动的媒体播放器。 */
	final void resetAndPrepare() {
		// reset() returns the player to Idle, the only state in which setDataSource is allowed;
		// prepareAsync then reports back through onPrepared or onError.
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(mediaPath);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按屏幕大小调整视频尺寸。
	 * 
	 * @param isMain
	 *            为 true 时通过处理器在UI线程设置尺寸，否则直接设置。
	 */
	void resizeVideo(boolean isMain) {
		int videoWidth = this.videoWidth;
		int videoHeight = this.videoHeight;

		// Either branch scales both sides by one ratio, keeping the aspect. Shrinking a 1280x720
		// video on a 1080x1920 screen uses ratio max(1.185, 0.375) and gives 1080x608.
		if (videoWidth > screenWidth || videoHeight > screenHeight) {
			// 超出屏幕时按较大的比例缩小
			float wRatio = (float) videoWidth / (float) screenWidth;
			float hRatio = (float) videoHeight / (float) screenHeight;

			float ratio = Math.max(wRatio, hRatio);

			videoWidth = (int) Math.ceil((float) videoWidth / ratio);

			videoHeight = (int) Math.ceil((float) videoHeight / ratio);
		} else {
			// 缩放至完整的宽度或高度
			if ((float) videoWidth / (float) screenWidth > (float) videoHeight / (float) screenHeight) {
				float ratio = (float) videoWidth / (float) screenWidth;
				videoWidth = screenWidth;
				videoHeight = (int) Math.ceil((float) videoHeight / ratio);
			} else {
				float ratio = (float) videoHeight / (float) screenHeight;
				videoHeight = screenHeight;
				videoWidth = (int) Math.ceil((float) videoWidth / ratio);
			}
		}

		// When true, the result is sent as message what=2 with width in arg1 and height in arg2;
		// when false, the layout is set directly, as onConfigurationChanged does.
		if (isMain) {//转移到UI线程
			Message.obtain(handler, 2, videoWidth, videoHeight)
					.sendToTarget();
		} else {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					videoWidth, videoHeight);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			surfaceView.setLayoutParams(layoutParams);
		}
	}

	/** 停止计时器，公开并释放媒体播放器。 */
	final void releasePlayer() {
		//取消计时器
		if (playTimer != null) {
			// The timers are cancelled first so their tasks stop before the player is released.
			playTimer.cancel();
			playTimer = null;
		}

		if (speedTimer != null) {
			speedTimer.cancel();
			speedTimer = null;
		}

		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();//释放
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			// Nulling the player after release() is what makes surfaceCreated call initPlayer
			// again.
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (handler != null) {
			// A null token drops every pending message and Runnable, including hideControllerTask
			// and any queued speed or size messages.
			handler.removeCallbacksAndMessages(null);
		}
	}

	private Rect drawingRect = null;

	/** 判断屏幕坐标是否落在视图内。 */
	boolean isInsideView(View view, int x, int y) {

		// The Rect is reused across calls. getDrawingRect yields the view's own size; left and top
		// are replaced by the on-screen origin and right and bottom are shifted by it, so a
		// 200x100 unscrolled view at (50,300) spans (50,300)-(250,400) and contains raw screen
		// point (60,350).
		if (drawingRect == null) {
			drawingRect = new Rect();
		}
		view.getDrawingRect(drawingRect);

		int[] location = new int[2];
		view.getLocationOnScreen(location);

		drawingRect.left = location[0];
		drawingRect.top = location[1];
		drawingRect.right = drawingRect.right + location[0];
		drawingRect.bottom = drawingRect.bottom + location[1];

		return drawingRect.contains(x, y);
	}

	/** 开始计时器来测量网络速度。 */
	final void startSpeedTimer() {
		// Zeroing lastTimeStamp makes the first sample only record a baseline, because updateSpeed
		// computes a rate only once lastTimeStamp is non-zero.
		showLoading("");
		// 复位临时变量进行测量
		lastTimeStamp = 0;
		lastRxBytes = 0;
		if (speedTimer != null) {
			// Any running timer is cancelled before being replaced, so two samplers never run at
			// once.
			speedTimer.cancel();
		}
		speedTimer = new Timer();
		// The task runs at once and then every 1000 ms on the Timer's own background thread.
		speedTimer.schedule(new PlaybackTimerTask(this), 0, 1000);
	}

	/** 上次测速的时间戳。 */
	private long lastTimeStamp = 0;

	/** 上次测速时的接收字节数。 */
	private long lastRxBytes = 0;

	/**
	 * 返回设备接收的总字节数
	 * 
	 * @return 接收的总字节数，不支持流量统计时返回0。
	 */
	private long getRxBytes() {
		// The per-UID count only checks whether traffic statistics are supported; the value
		// returned is the device-wide total received.
		return TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
				: (TrafficStats.getTotalRxBytes());
	}

	/** 计算速度，并给出一个更新到处理器。 */
	final void updateSpeed() {
		try {
			long nowTotalRxBytes = getRxBytes();
			long nowTimeStamp = System.currentTimeMillis();
			// Starts as a single space so even the baseline-only first sample sends a non-empty
			// string.
			String speedString = " ";
			if (lastTimeStamp != 0 && nowTimeStamp > lastTimeStamp) {
				// Bytes per second over the interval, divided by 1024 once or twice: 512000 bytes
				// in 1000 ms gives " 500Kb/s", and 2097152 bytes in 1000 ms gives " 2M/s".
				long speed = ((nowTotalRxBytes - lastRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
				speedString += speed + "b/s";
				if (speed >= 1024) {
					speed = speed / 1024;
					speedString = " " + speed + "Kb/s";
				}
				if (speed >= 1024) {
					speed = speed / 1024;
					speedString = " " + speed + "M/s";
				}
			}
			// The baseline moves forward even when no rate was computed, so each call measures the
			// interval since the previous one.
			lastTimeStamp = nowTimeStamp;
			lastRxBytes = nowTotalRxBytes;
			// Sent as message what=1 with the text as obj, leaving the display update to handler.
			Message.obtain(handler, 1, speedString)
					.sendToTarget();
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	/** 隐藏加载布局并停止速度计时器。 */
	private void stopSpeedTimer() {
		hideLoading();
		if (speedTimer != null) {
			speedTimer.cancel();
			speedTimer = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		AppLog.logWarnTagged(TAG, "surfaceCreated");
		PopupHelper.getInstance().dismissPopup();
		// 隐藏重播。
		hideReplay();

		// surfaceHolder is assigned in initPlayer, so a null here means setup has not run.
		if (null == surfaceHolder) {
			return;
		}

		// After releasePlayer, for example from the Back key, the player is null and has to be
		// recreated before use.
		if (null == mediaPlayer) {
			initPlayer();
		}

		try {
			// The whole reset, source, display and prepare sequence repeats on every surface
			// creation, because the display can be attached only once a surface exists; exceptions
			// are swallowed.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(mediaPath);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.setLooping(false);

			mediaPlayer.prepareAsync();

		} catch (Exception ignored) {
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		AppLog.logWarnTagged(TAG, "surfaceDestroyed");
		defaultBackground.setVisibility(View.VISIBLE);
		PopupHelper.getInstance().dismissPopup();
		// Once the surface is gone, frames can no longer be drawn, so playback stops and the
		// position is kept in savedPosition; it is -1 when the player is already null.
		savedPosition = stopPlayback();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// errorOccurred is set by onError and cleared only by a successful onPrepared, so a failed
		// session never shows the replay overlay.
		if (errorOccurred) {
			return;
		}
		playPauseButton.setImageResource(R.drawable.desk2_play);

		// 隐藏控制器和显示重放图标。
		hideControllers();
		showReplay();
		AppLog.logWarnTagged(TAG, "onCompletion has run ");
	}

	/**
	 * 播放是否出错。
	 */
	private boolean errorOccurred = false;

	/**
	 * 重播图标是否显示。
	 */
	boolean replayVisible = false;

	/**
	 * ERROR -110 时已自动重试的次数。
	 */
	private int retryCount = 0;

	/**
	 * With retryCount, this allows two automatic re-prepares after timeout errors; the third
	 * consecutive timeout shows the retry dialog, and a successful onPrepared sets the count back
	 * to 0.
	 */
	private final int MAX_RETRY_COUNT = 2;

	/**
	 * 重试对话框已经显示。
	 */
	private boolean retryDialogShown = false;

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		AppLog.logWarnTagged(TAG, "what : " + what + " extra : " + extra);
		// Timers and every pending handler item are cleared first so nothing from the failed
		// session updates the screen.
		errorOccurred = true;
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
		if (speedTimer != null) {
			speedTimer.cancel();
			speedTimer = null;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		// 隐藏控制器、重放和加载布局。
		hideControllers();
		hideReplay();

		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			showRetryDialog();
			break;

		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			// Only MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_TIMED_OUT is retried automatically;
			// every other error goes straight to showRetryDialog.
			if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
				if (retryCount < MAX_RETRY_COUNT) {
					retryCount++;
					AppLog.logWarnTagged(TAG, "ERROR 自动重启 第 " + retryCount
							+ "次");
					// The view is disabled and the speed overlay is shown while the player
					// prepares again; onPrepared enables the view again and stops the sampler.
					parentView.setEnabled(false);
					hideControllers();
					startSpeedTimer();
					// The position is read before resetAndPrepare, because reset sends the player
					// back to Idle.
					savedPosition = mediaPlayer.getCurrentPosition();
					resetAndPrepare();

					return true;
				} else {
					showRetryDialog();

				}
			} else {
				showRetryDialog();

			}
			break;

		default:
			showRetryDialog();
			break;
		}

		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion for it.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		// Buffering start shows the loading overlay with a live speed, and buffering end hides it
		// and cancels the sampler; other info codes are ignored.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
			startSpeedTimer();
			break;
		}
		case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
			stopSpeedTimer();
			break;
		}
		}
		return true;
	}

	/**
	 * 视频准备完成，尺寸无效时提示重试。
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		AppLog.logWarnTagged(TAG, "onPrepared");
		videoWidth = mediaPlayer.getVideoWidth();
		videoHeight = mediaPlayer.getVideoHeight();
		// A zero width or height is treated as a failed stream and offered for retry instead of
		// being shown.
		if (videoWidth != 0 && videoHeight != 0) {

			PopupHelper.getInstance().dismissPopup();
			stopSpeedTimer();
			hideReplay();

			defaultBackground.setVisibility(View.GONE);

			parentView.setEnabled(true);

			// Only this success path clears errorOccurred and retryCount; after that,
			// DurationUpdateRunnable is posted to handler.
			errorOccurred = false;

			retryCount = 0;

			handler.post(new DurationUpdateRunnable(this));

		} else {
			showRetryDialog();

		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		AppLog.logWarnTagged(TAG, "onSeekComplete has run ");
		hideLoading();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

		// percent runs from 0 to 100 and is passed through unscaled as the secondary progress.
		progressSeekBar.setSecondaryProgress(percent);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Only the popups and the replay overlay are cleared here; the player is stopped when the
		// surface is destroyed.
		PopupHelper.getInstance().dismissPopup();
		hideReplay();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		PopupHelper.getInstance().dismissPopup();
		VideoSubject.getInstance().removeObserver(this);
		releasePlayer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back releases the player before finishing, so playback stops at once; the later
			// releasePlayer in onDestroy finds nulls and only clears the handler.
			releasePlayer();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android calls this only for configuration changes the activity declares it handles, so
		// the activity stays alive; the video is refitted to the new screen and prepared again,
		// with touches disabled until onPrepared.
		parentView.setEnabled(false);

		initScreenSize();
		resizeVideo(false);

		startSpeedTimer();
		// The position is captured before resetAndPrepare, as in the timeout retry path.
		savedPosition = mediaPlayer.getCurrentPosition();
		resetAndPrepare();
	}

	/**
	 * 推送视频到个人空间
	 */
	void uploadVideoInfo(VideoBean videoBean) {
		if (videoBean == null) {
			return;
		}
		// Sends mediaType (initially -1) together with the bean's oid, id, title, media URL and
		// thumbnail; the response goes to ShareResultHandler.
		GdnxHttpApi.getInstance().pushBjVideoToSpace(
				SimpleVideoPlayer.this, AppUtil.getUuid(SimpleVideoPlayer.this),
				videoBean.getOid(), videoBean.getVideo_id(),
				videoBean.getTitle(), videoBean.getMedia(), mediaType, videoBean.getThumb(),
				new ShareResultHandler(this, SimpleVideoPlayer.this, false));
	}

	/**
	 * 加载视频信息
	 */
	private void loadVideoDetail() {
		if (videoBean == null) {
			return;
		}
		GdnxHttpApi.getInstance().getVideoResult(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
				videoBean.getOid(), videoBean.getVideo_id(), new VideoInfoHandler(this, getApplicationContext()));
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 999 with RESULT_OK is handled: a KEY_TYPE of 4 opens the move screen,
		// 1 closes the player, and any other value does nothing.
		if (resultCode == RESULT_OK && requestCode == 999) {
			if(data != null){
				int type = data.getIntExtra(ShareLoveDelete.KEY_TYPE, -1);
				if(type == 4){
					moveToDirectory();
				} else if(type == 1){
					finish();
				}
			}
		}
	}


	@Override
	public void onVideoDeleted(VideoBean videoBean) {

	}


	@Override
	public void onVideoUpdated(VideoBean videoBean) {
		// Only the bean is replaced; mediaPath, the title and the buttons set from the earlier
		// bean stay as they were.
		this.videoBean = videoBean;
	}

	@Override
	public void onFinished(final String gid) {
		// The dialog is dismissed here, and the follow-up is posted to uiHandler, as it is for a
		// failed download.
		hideLoadingDialog();
		// 回到UI线程处理
		uiHandler.post(new DownloadRunnable(this, gid));
	}

	private void hideLoadingDialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onError(String gid, int err) {
		hideLoadingDialog();
		uiHandler.post(new DownloadFailedRunnable(this));
	}


	@Override
	public void onProgress(String gid, int percent, String speed) {

	}

	@Override
	public void onFinishedWithExt(String gid, String extraInfo) {
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			// Matches request code 3 from downloadVideo. A grant starts the download for
			// pendingDownloadUrl with the same loading dialog, and a denial sends message 100020
			// to uiHandler.
			case 3:
				try{
					if(AppUtil.isGrantedResult(grantResults)){
						if(!StringUtil.isEmpty(pendingDownloadUrl)){
							loadingDialog = new LoadingDialog(this);
							loadingDialog.showLoadingWithMessage("下载中，请稍候");
							loadingDialog.dialog.setOnKeyListener(loadingKeyListener);
							//开始下载
							ResourceDownloader.getInstance().downloadFile(this, pendingDownloadUrl, this);
						}
					} else {
						uiHandler.obtainMessage(100020).sendToTarget();
					}
				} catch (Exception e){
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 移动视频到目录
	 */
	private void moveToDirectory(){
		ToastUtil.show(getApplicationContext(), "移动到");
		VideoFilesDirListActivity.start(this);
	}

	@Override
	public void onFinishedWithTitle(String gid, String extraInfo, String extraInfo2) {

	}

	private void setupCommentLayout(){
		try{
			// Looked up here because readIntent calls this before findViews has assigned
			// commentLayout.
			commentLayout = (LinearLayout) findViewById(R.id.layout_comment_photo_view);
			if(null ==   videoBean){
				return;
			}
			String oid = videoBean.getOid();
			String photoid = videoBean.getVideo_id();
			TextView commentTotal = (TextView) findViewById(R.id.comment_total);
			if(!StringUtil.isEmpty(fromTag) && fromTag.equals("classVideo")){
				// INVISIBLE, unlike GONE, keeps the bar's space in the layout.
				commentLayout.setVisibility(View.VISIBLE);
				loadCommentCount(commentTotal);
			}else{
				commentLayout.setVisibility(View.INVISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	final void openComments(){
		try {
			if(null == videoBean){
				return;
			}
			String oid = videoBean.getOid();
			String mediaid = videoBean.getVideo_id();
			// The comment target is the bean's oid and video id, with the media type fixed to
			// "video".
			CommentMediaBean commentMediaBean = new CommentMediaBean();
			commentMediaBean.setMedia_id(mediaid);
			commentMediaBean.setMedia_type("video");
			commentMediaBean.setOid(oid);
			CommentListMediaActivity.start(this, commentMediaBean);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadCommentCount(final TextView commentTotal){
		try {
			if(null == videoBean){
				return;
			}
			String oid = videoBean.getOid();
			String mediaid = videoBean.getVideo_id();
			// Skipped when the video id is empty or the launch is not from "classVideo";
			// commentTotal is passed to CommentCountHandler along with the request.
			if(!StringUtil.isEmpty(mediaid) && !StringUtil.isEmpty(fromTag) && fromTag.equals("classVideo")){
				GdnxHttpApi.getInstance().getCommentList(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
						oid, mediaid,
						new CommentCountHandler(this, getApplicationContext(), commentTotal));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 班级视频时显示评论栏，否则隐藏
	 */
	private void refreshCommentLayout(){
		if(!StringUtil.isEmpty(fromTag) && fromTag.equals("classVideo")){
			AppLog.logWarn("video:show2");
			commentLayout.setVisibility(View.VISIBLE);
		}else{
			commentLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Milliseconds before hideControllerTask runs after the controls are shown.
	 */
	private final int CONTROLLER_HIDE_DELAY = 5000;
	/**
	 * Created during field initialization; this class sends it what=1 speed text and what=2 sizes,
	 * and releasePlayer and onError clear everything pending on it.
	 */
	WeakRefHandler handler = new PlayerMessageHandler(this, this);

	Runnable hideControllerTask = new ControllersToggleRunnable(this);

	private static final int STATE_UNKNOWN = 0;
	private static final int STATE_PAUSED = 1;
	private static final int STATE_PLAYING = 2;
	/** 播放状态。 */
	private final int PLAY_NONE = -1, PLAY_START = 1, PLAY_RESUME = 2;
	/**
	 * -1 means no saved position; it is written by surfaceDestroyed, timeout retries and
	 * configuration changes.
	 */
	int savedPosition = -1;
	int playState = PLAY_NONE;

	int mediaType = -1;

	private LinearLayout replayLayout;
	private ImageView replayIcon;
	private LinearLayout loadingLayout;
	private TextView loadingText;
	RelativeLayout replayOrLoadingLayout;
	ImageView playPauseButton;
	SeekBar progressSeekBar;
	TextView totalTimeText;
	TextView currentTimeText;
	private ImageView screenSwitchButton;

	/**
	 * Attached to each LoadingDialog that downloadVideo or the permission result creates.
	 */
	DialogInterface.OnKeyListener loadingKeyListener = new LoadingKeyListener(this);

	Handler uiHandler = new StorageMessageHandler(this);
}
