/*
 * Plays one video, either a local file or a network URL, on a SurfaceView inside a fragment.
 * readArguments decides the source and whether a VideoBean is present. With a bean, taps toggle a
 * play/pause button; without one, taps close the fragment. The MediaPlayer follows the surface:
 * surfaceCreated builds a player if needed and prepares it asynchronously, onPrepared starts
 * looping playback, and surfaceDestroyed and onDetach stop, reset, release and null it. Video size
 * changes resize the surface to the screen width while keeping the aspect ratio.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.chat.ChatBaseActivity;
import com.selvinia.gdnx.ui.chat.player.ChatMediaAllAcitivity;
import com.selvinia.gdnx.ui.observer.VideoObserver;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 视频播放
 */
public class MicroVideoPlayFragment extends Fragment implements View.OnTouchListener,
		View.OnClickListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback,
		MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener, VideoObserver {

	/**
	 * Chooses between a file-descriptor source and a URL source in prepareMedia; it is overwritten
	 * from the "localvideo" argument.
	 */
	private boolean isLocalVideo = true;
	private boolean isClassVideo = false;
	private String videoPath = "";
	private SurfaceView surfaceView = null;
	/**
	 * Built eagerly so the first surfaceCreated reuses it. Once surfaceDestroyed or onDetach sets
	 * it to null, surfaceCreated builds a new one.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();// 播放器

	private FrameLayout playerLayout = null;// 有间距的父布局
	private ProgressBar loadingBar = null;// 加载时候的提示框
	private TextView tipView = null;// 提示的文字
	/**
	 * Set only in onPrepared, and play/pause and control toggling do nothing until then. Releasing
	 * the player does not reset it.
	 */
	private boolean isPrepared = false;// 是否就绪
	private boolean isControlsVisible = false;// 是否可见
	/**
	 * True only when "class_video" is set and the arguments carry a non-null VideoBean. It
	 * switches taps from closing the fragment to toggling the controls.
	 */
	private boolean hasVideoBean = false;// 是否有视频对象
	private VideoBean videoBean;
	/**
	 * Cached copy of the playback state, refreshed by startPlayback, pausePlayback and
	 * isMediaPlaying.
	 */
	private boolean isPlaying = false;// 是否播放着

	ImageView allButton, deleteButton;
	EmojiconTextView descView;

	ImageView playButton;// 播放
	TextView exitTipView;

	public MicroVideoPlayFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments must be read before initViews, which uses videoBean and hasVideoBean to set up
		// the delete button, the description and the exit tip.
		readArguments();
		View v = inflater.inflate(R.layout.fragment_microvideoplay, container,
				false);
		v.setOnTouchListener(this);
		initViews(v);
		bindClickListeners();
		return v;
	}

	private void bindClickListeners() {

		// Only bean-backed videos get play/pause controls; without a bean, neither the surface nor
		// the play button is given this listener.
		if (hasVideoBean) {
			surfaceView.setOnClickListener(this);
			playButton.setOnClickListener(this);// 点击播放的点击事件
		}
	}

	private void initViews(View v) {
		playerLayout = (FrameLayout) v
				.findViewById(R.id.layout_microvideo_player);
		playerLayout.setOnClickListener(this);
		surfaceView = (SurfaceView) v.findViewById(R.id.vv_microvideo_player);
		surfaceView.getHolder().addCallback(this);
		loadingBar = (ProgressBar) v
				.findViewById(R.id.vv_microvideo_player_loading);
		tipView = (TextView) v.findViewById(R.id.vv_microvideo_player_tip);

		allButton = (ImageView) v.findViewById(R.id.iv_microvideo_all);
		allButton.setOnClickListener(this);
		descView = (EmojiconTextView) v.findViewById(R.id.tvDesc);
		deleteButton = (ImageView) v.findViewById(R.id.iv_microvideo_delete);
		if (videoBean != null) {
			// Only an access value of 2 shows the delete button and binds its click; any other
			// value leaves the button's layout visibility as it was.
			if (videoBean.getAccess() == 2) {// 可删除的视频
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setOnClickListener(this);
			}
			if (!StringUtil.isEmpty(videoBean.getDesc())) {// 有描述
				descView.setText(videoBean.getDesc());
			}

		}
		playButton = (ImageView) v.findViewById(R.id.microvideoplay_iv);
		exitTipView = (TextView) v.findViewById(R.id.microvideo_touchtoexit);
		// With a bean the touch-to-exit tip is hidden, because taps then toggle the controls
		// instead of closing.
		if (hasVideoBean)
			exitTipView.setVisibility(View.GONE);
	}

	/**
	 * Requires arguments on the fragment; a missing "videopath" key leaves videoPath null. For
	 * class videos, the bean's media path replaces the "videopath" argument.
	 */
	private void readArguments() {
		isLocalVideo = getArguments().getBoolean("localvideo");
		videoPath = getArguments().getString("videopath");
		isClassVideo = getArguments().getBoolean("class_video");
		if (isClassVideo) {// 班级共享
			videoBean = (VideoBean) getArguments().get("videoBean");
			if (videoBean != null) {// 有视频业务实体对象
				videoPath = videoBean.getMedia();
				hasVideoBean = true;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		// Teardown runs whenever a player exists. Setting the field to null afterwards makes
		// surfaceCreated build a fresh player.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Hides the host title bar for non-class videos only; exitToPrevious shows it again.
		if (getActivity() != null && getActivity() instanceof BaseActivity) {
			if (!isClassVideo)// 不是班级共享
				((BaseActivity) getActivity()).hideTitle();
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		AppLog.logWarn("shipin onStart run --");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// With a bean, returning false leaves the touch to other handlers. Otherwise any touch on
		// the root is turned into a click on that view and consumed.
		if (hasVideoBean)// 有视频对象时不处理触摸
			return false;
		v.performClick();
		return true;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_microvideo_all://全部视频
			// The "sid" extra comes from whichever of the two known host activities holds this
			// fragment; any other host opens nothing.
			if(getActivity() instanceof ChatBaseActivity){//从聊天进入
				startActivity(new Intent(getActivity(), ChatMediaAllAcitivity.class).putExtra("sid", ((ChatBaseActivity)getActivity()).sessionId));
			}else if(getActivity() instanceof ChatMediaAllAcitivity){//从全部媒体进入
				startActivity(new Intent(getActivity(), ChatMediaAllAcitivity.class).putExtra("sid", ((ChatMediaAllAcitivity)getActivity()).sessionId));
			}
			break;
		case R.id.layout_microvideo_player://点击最外侧布局
			// Without a bean, tapping the outer layout closes the fragment. With a bean it toggles
			// the play button, but only after preparation has finished.
			if (!hasVideoBean) {// 无bean对象
				AppLog.logWarn("shipin has quanbu run here ");
				exitToPrevious();// 点击取消
				return;
			}
			AppLog.logWarn("shipin onclllllick has run ");
			if (isPrepared) {//已经就绪 
				if (isControlsVisible) {//控制按钮可见 点击之后隐藏 
					hideControls();
				} else {//点击之后控制按钮可见 
					showControls();
				}
			}
			break;
		case R.id.microvideoplay_iv://点击播放按钮 播放或者暂停
			if (isPrepared) {
				// The playing state is read live from the MediaPlayer rather than from the cached
				// flag.
				if (isMediaPlaying()) {//播放着.  点击之后暂停
					pausePlayback();
				}  else {
					startPlayback();
				}
			}
			break;
		case R.id.vv_microvideo_player://播放器
			if (!hasVideoBean) {// 无Bean
				AppLog.logWarn("shipin has bufen run here ");
				exitToPrevious();// 点击播放器.隐藏视频播放界面
				return;
			}
			AppLog.logWarn("shipin onclick has run ");
			if (isPrepared) {//点击是否隐藏
				if (isControlsVisible) {
					hideControls();
				} else {
					showControls();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 开始播放 
	 */
	private void startPlayback() {
		// Guarded because the player becomes null after surfaceDestroyed or onDetach.
		if (mediaPlayer != null) {
			mediaPlayer.start();
			playButton.setImageResource(R.drawable.video_topause);// 切换成暂停按钮
			isPlaying=true;
		}
	}
	/**
	 * 暂停播放
	 */
	private void pausePlayback() {
		// Reached only after isMediaPlaying returned true, which implies mediaPlayer is non-null.
		playButton.setImageResource(R.drawable.video_toplay);
		mediaPlayer.pause();
		isPlaying=false;
	}

	/**
	 * 显示暂停按钮
	 */
	private void showControls() {
		// The icon is chosen from the live state, so showing the controls mid-playback offers
		// pause and showing them while paused offers play.
		isControlsVisible = true;
		playButton.setVisibility(View.VISIBLE);
		if (isMediaPlaying()) {
			playButton.setImageResource(R.drawable.video_topause);//显示以暂停
		} else {
			playButton.setImageResource(R.drawable.video_toplay);//显示以播放
		}
	}

	/**
	 * 隐藏暂停按钮
	 */
	private void hideControls() {
		isControlsVisible = false;
		playButton.setVisibility(View.GONE);
	}

	/**
	 * 是否在播放
	 */
	private boolean isMediaPlaying() {
		// Also refreshes isPlaying as a side effect, so every check updates the cache as well.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			isPlaying=true;
			return true;
		} else {
			isPlaying=false;
			return false;
		}
	}

	/**
	 * 已经就绪
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		AppLog.logWarn("shipin onPrepared run ");
		// Playback starts automatically and loops as soon as preparation completes; this is also
		// where the loading bar and tip set by prepareMedia are hidden.
		mp.start();
		mp.setLooping(true);// 播放一遍再次播放
		loadingBar.setVisibility(View.GONE);// 隐藏loading
		tipView.setVisibility(View.GONE);// 隐藏提示
		isPrepared = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * 初始化播放器 
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Reuses the eagerly built player on the first creation; after surfaceDestroyed has
		// released and nulled it, a new one is built here.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(this);
		}
		prepareMedia();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 设置数据源等等操作
	 */
	private void prepareMedia() {
		// The loading bar and tip stay visible until onPrepared hides them.
		tipView.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.VISIBLE);
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			if (isLocalVideo) {// 是本地视频
				tipView.setText("正在加载本地视频...");
				try {
					File file = new File(videoPath);
					// A missing local file is skipped silently, and no data source is set for it.
					if (file.exists()) {
						FileInputStream fis = new FileInputStream(videoPath);
						mediaPlayer.setDataSource(fis.getFD());
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {// 网络视频
				tipView.setText("正在加载网络视频...");
				try {
					mediaPlayer.setDataSource(videoPath);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Preparation is asynchronous. The display and the listeners are attached right after
			// this call, and onPrepared starts playback when preparation completes.
			mediaPlayer.prepareAsync();
			mediaPlayer.setDisplay(surfaceView.getHolder());
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 视频大小发生改变
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		try {
			AppLog.logWarn("shipin onVideoSizeChanged --");
			DisplayMetrics dMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dMetrics);
			ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
			// Scales the height to the screen width, keeping the video's aspect ratio. For
			// example, a 640x480 video on a 1080-pixel-wide screen gets 1080*480/640 = 810 pixels.
			// Multiplying before dividing keeps the integer precision.
			int newHeight = dMetrics.widthPixels * height / width;
			layoutParams.height = newHeight;
			surfaceView.setLayoutParams(layoutParams);
		} catch (Exception ex) {
			AppLog.logWarn("shipin onVideoSizeChanged exception --");
			ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			surfaceView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 退出当前页面
	 */
	protected void exitToPrevious() {
		// Pops first, then restores the host title: for class videos, the left text and the right
		// marker; otherwise, the title hidden in onResume.
		getFragmentManager().popBackStack();
		if (getActivity() != null) {
			if (isClassVideo) {// 班级共享
				((BaseActivity) getActivity()).changeLeftContent("班级视频 ");
				((BaseActivity) getActivity()).right_mark.setVisibility(View.VISIBLE);//恢复右边
			} else
				((BaseActivity) getActivity()).showTitle();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		AppLog.logWarn("shipin onCompletion");
	}

	@Override
	public void onVideoDeleted(VideoBean videoBean) {
	}

	@Override
	public void onVideoUpdated(VideoBean videoBean) {
		// Only stores the new bean; views already filled from the old bean are not refreshed here.
		this.videoBean = videoBean;
	}
}
