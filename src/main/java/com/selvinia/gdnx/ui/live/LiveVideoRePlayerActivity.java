/*
 * Plays a recorded live session from the .mp4 address in the intent's LiveBean, with chat and
 * intro tabs below the video. onCreate finds the views, reads the bean, builds a MediaPlayer that
 * draws into the SurfaceView, registers listeners and both fragments, then requests the live
 * result over HTTP. A rotation starts in onClick or backOrclose, which stop the player and keep
 * its position in savedPosition. onConfigurationChanged then lays the surface out again, reloads
 * the screen size and prepares the player anew. Chat messages reach this activity through
 * LiveChatNotifier and add sender avatars to the head strip. The player, handler and dialog
 * callbacks are separate classes that each hold this activity.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.LiveChatRec;
import com.selvinia.gdnx.bean.PlayUrlBean;
import com.selvinia.gdnx.bean.sql.LiveBean;
import com.selvinia.gdnx.chat.ChatSocketManager;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.observer.LiveChatDataObserver;
import com.selvinia.gdnx.ui.observer.LiveChatNotifier;
import com.selvinia.gdnx.ui.widget.CircleImageView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播录像播放
 * 
 */
public class LiveVideoRePlayerActivity extends FragmentActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, View.OnClickListener, LiveChatDataObserver {

	private static final int MSG_CHECK_NETWORK = 0x1;
	public static final int MSG_PLAY = 0x2711;
	public static final int MSG_STOP = 0x2712;
	public static final int MSG_SAVE_POSITION = 0x2713;
	/**
	 * Same value as LivtChatFramgnet.MSG_CHAT_MESSAGE.
	 */
	public static final int MSG_REFRESH_CHAT = 0x2714;
	private static final int MSG_SHOW_CHAT = 0x2715;
	private static final int MSG_HIDE_TITLE = 0x2716;
	static final int MSG_RESIZE = 0x2;
	
	static final String TAG = LiveVideoRePlayerActivity.class.getSimpleName();
	
	enum PlayState {
		UNSTART, PLAY, PAUSE, DISCCONNECTED,TRANSCODING;
	}
	
	PlayState playState = PlayState.UNSTART;
	boolean isErrorShown = false;
	int retryCount = 0;
	private final int MAX_RETRY = 2;
	/**
	 * Guards showRetryDialog so the retry dialog is shown at most once while the flag stays true.
	 */
	private boolean isErrorDialogShown = false;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;
	private RelativeLayout surfaceContainer;
	/**
	 * Stays null unless the bean's media address ends with ".mp4".
	 */
	String mediaUrl = null;
	View loadingView;
	/**
	 * -1 means no position is saved; stopAndGetPosition also returns -1 when there is no player.
	 */
	int savedPosition = -1;
	LiveBean liveBean;
	
	LivtChatFramgnet chatFragment;
	LiveIntroFragment introFragment;
	
	private TextView titleView, chatTabView, introTabView, playStatusView;
	private ImageView playButton, fullButton, chatIcon, introIcon;
	private ImageView emojiButton;
	LinearLayout contentLayout, playLayout;
	private RelativeLayout titleLayout;
	/**
	 * Filled from the default display by loadScreenSize, once in setupPlayer and again on each
	 * configuration change; resizeVideo reads them.
	 */
	private int screenWidth, screenHeight;
	/**
	 * Read by resizeVideo; nothing in this class assigns them.
	 */
	int videoWidth, videoHeight;
	private boolean isPrepared = false;
	private boolean autoPlay = true;
	private boolean mediaCompleted;
	private View commentView;
	private LinearLayout headsLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_media_replayer);
		// findViews must run before initData, because initData writes the title into titleView.
		findViews();
		initData();
		// initData has already called finish() when the intent carries no bean; returning here
		// skips the player and fragment setup, which dereference liveBean.
		if (liveBean == null) return;
		setupPlayer();
		setListener();
		setupFragments();
		fetchLiveResult();
	}
	
	
	private void findViews() {
		// Gives the content area a fixed height from a dimension resource instead of its layout
		// value.
		LinearLayout commont_layout = (LinearLayout) findViewById(R.id.layout_content);
		LinearLayout.LayoutParams ll_commont = (LinearLayout.LayoutParams) commont_layout.getLayoutParams();
		ll_commont.height = (int) getResources().getDimension(R.dimen.live_commont_height);
		commont_layout.setLayoutParams(ll_commont);
		sendButton = (Button) findViewById(R.id.send);
		emojiButton = (ImageView) findViewById(R.id.ivEmoj);
		commentEdit = (EmojiconEditText) findViewById(R.id.etComment);
		commentEdit.setTextSize(15);
		emotionLayout = (LinearLayout) findViewById(R.id.LL_emotion);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		loadingView = findViewById(R.id.LoadingView);
		surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
		surfaceContainer = (RelativeLayout) findViewById(R.id.layout_surface_view);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_video_title);
		// Local value from the application object, shadowing the field; with a 1080 px width the
		// 16:9 height is 1080 * 9 / 16 = 607 after integer division.
		int screenWidth = XwgcApplication.getInstance().screenWidth;
		int with = screenWidth;
		int height = with * 9 / 16;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		layoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
		surfaceContainer.setLayoutParams(layoutParams);
		titleView = (TextView) findViewById(R.id.title);
		chatTabView = (TextView) findViewById(R.id.chat);
		introTabView = (TextView) findViewById(R.id.intro);
		playButton = (ImageView) findViewById(R.id.play);
		fullButton = (ImageView) findViewById(R.id.full);
		chatIcon = (ImageView) findViewById(R.id.ivChat);
		introIcon = (ImageView) findViewById(R.id.ivIntro);
		playStatusView = (TextView) findViewById(R.id.playStatus);
		commentView = findViewById(R.id.layout_comment_view);
		playLayout = (LinearLayout) findViewById(R.id.layout_play);
		headsLayout = (LinearLayout) findViewById(R.id.layout_heads);
	}
	
	private void initData() {
		// The same "live_bean" key is used again in setupFragments to hand the bean to both
		// fragments.
		liveBean = (LiveBean) getIntent().getSerializableExtra("live_bean");
		if (liveBean == null) {
			finish();
			return;
		}
		titleView.setText(liveBean.getTitle());
		if (!StringUtil.isEmpty(liveBean.getMedia())) {
			// Only .mp4 addresses are played; any other address only shows the "transcoding, play
			// later" toast and leaves mediaUrl null.
			if (liveBean.getMedia().endsWith(".mp4")) {
				mediaUrl = liveBean.getMedia();
			} else {
				Toast.makeText(this, "视频正在转码处理中，请稍后播放", Toast.LENGTH_SHORT).show();
			}
		} else {
			// An empty media address shows an "invalid address" toast and finishes the activity.
			Toast.makeText(this, "此录播视频地址无效", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	private void showTipDialog(String content) {
		// Two-button dialog anchored on the surface view; ReplayExitCallback receives the user's
		// choice.
		PopupHelper.getInstance().showLeftRightDialog(this, surfaceView, new ReplayExitCallback(this), "提示", content);
	}
	
	private void setListener() {
		// Registration is paired with removeObserver in onDestroy, so the notifier stops calling
		// onLiveChatReceived once the activity is gone.
		LiveChatNotifier.getInstance().addObserver(this);
		emojiButton.setOnClickListener(new ReplayEmotionClickListener(this));
		sendButton.setOnClickListener(this);
		playLayout.setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);
		fullButton.setOnClickListener(this);
		findViewById(R.id.layout_chat).setOnClickListener(this);
		findViewById(R.id.layout_intro).setOnClickListener(this);
		// A touch on the video area and a touch on the comment box use different listeners, named
		// for showing and hiding the controls.
		findViewById(R.id.layout_surface_view).setOnTouchListener(new ReplayShowControlsTouchListener(this));
		commentEdit.setOnTouchListener(new ReplayHideControlsTouchListener(this));
	}
	
	/**
	 * Field initializers run in the constructor, before onCreate, so these objects already exist
	 * when setupPlayer registers them; each one keeps a reference to this activity.
	 */
	WeakRefHandler mHandler = new ReplayVideoSizeHandler(this, this);
	MediaPlayer.OnPreparedListener preparedListener = new ReplayPreparedListener(this);
	MediaPlayer.OnInfoListener infoListener = new ReplayInfoListener(this);
	MediaPlayer.OnErrorListener errorListener = new ReplayErrorListener(this);
	SurfaceHolder.Callback surfaceCallback = new ReplaySurfaceCallback(this);
	MediaPlayer.OnCompletionListener completionListener = new ReplayCompletionListener(this);
	
	final void setupPlayer() {
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(surfaceCallback);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		mediaPlayer = new MediaPlayer();
		// The listeners are registered before the data source is set, so later prepare, info,
		// error and completion events reach them.
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnInfoListener(infoListener);
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Every failure is only printed; the player is not prepared here, and preparation happens
		// later in preparePlayer.
		try {
			mediaPlayer.setDataSource(mediaUrl);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Screen size is loaded here so that resizeVideo has values to scale against.
		loadScreenSize();
	}
	
	private void loadScreenSize() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// getWidth/getHeight report the display in its current orientation, so the two values swap
		// after a rotation and must be reloaded.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}
	
	/**
	 * Fits the video inside the screen while keeping its aspect ratio, then posts MSG_RESIZE to
	 * mHandler with the new width in arg1 and the new height in arg2; with sendMsg false the
	 * result is computed and discarded.
	 */
	final void resizeVideo(boolean sendMsg){
		int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;
        
        int screenWidth = this.screenWidth, screenHeight = this.screenHeight;
        int newWidth, newHeight;
        
        // Video larger than the screen in either dimension is scaled down by the larger ratio,
        // e.g. 1920x1080 on a 1080x1920 screen gives a ratio of 1920/1080 and a size of 1080 x
        // ceil(607.5) = 1080x608.
        if(videoWidth > screenWidth || videoHeight > screenHeight){
            float heightRatio = (float) videoHeight / screenHeight,
                    widthRatio = (float) videoWidth / screenWidth;

            float ratio = Math.max(widthRatio, heightRatio);
            newWidth = (int) Math.ceil(videoWidth / ratio);
            newHeight = (int) Math.ceil(videoHeight / ratio);
        } else if (videoWidth > videoHeight) {
            // video width is longer: fill the screen width
            newWidth = screenWidth;
            // Example: a 960x540 video on a 1920x1080 screen gives widthRatio 0.5, so the new size
            // is 1920 x ceil(540 / 0.5) = 1920x1080.
            float widthRatio = (float) videoWidth / screenWidth;
            newHeight = (int) Math.ceil(videoHeight / widthRatio);
        } else {
            // video height is longer: fill the screen height
            newHeight = screenHeight;
            float heightRatio = (float) videoHeight / screenHeight;
            newWidth = (int) Math.ceil(videoWidth / heightRatio);
        }
		// arg1 and arg2 carry the size, so the message needs no extra object.
		if (sendMsg) {
			mHandler.obtainMessage(MSG_RESIZE, newWidth, newHeight).sendToTarget();
		}
	}
	
	final void preparePlayer() {
		// reset() returns the player to the idle state, which is needed before setDataSource can
		// be called again after stop().
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(mediaUrl);
			// prepareAsync returns at once; success arrives at preparedListener and failure at
			// errorListener.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void showRetryDialog() {
		if(!isErrorDialogShown) {
			isErrorDialogShown = true;
			// ReplayRetryDialogCallback handles the answer to the "cannot play, retry?" prompt.
			PopupHelper.getInstance().showLeftRightDialog(this, surfaceView, new ReplayRetryDialogCallback(this), "提示", "视频无法播放 重试?");
		}
	}
	
	final void releasePlayer() {
		if (mediaPlayer != null) {
			try {
				// stop() throws IllegalStateException in states such as idle; catching it lets
				// release() still run.
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.release();
			// Nulling the field makes later calls here and in stopAndGetPosition skip the released
			// player.
			mediaPlayer = null;
		}
		if (mHandler != null) {
			// A null token removes every pending callback and message, including a pending
			// ReplayHideTask or MSG_RESIZE.
			mHandler.removeCallbacksAndMessages(null);
		}
	}
	
	final void showReplayDialog() {
		// ReplayAgainDialogCallback handles the answer to "play again?".
		PopupHelper.getInstance().showLeftRightDialog(this, surfaceView, new ReplayAgainDialogCallback(this), "提示", "重新播放?");
	}
	
	/**
	 * 解析播放地址URL信息
	 */
	public PlayUrlBean parsePlayUrl(String url) {
		// The argument is JSON text for PlayUrlBean; empty input and any parse failure both return
		// null.
		if (!TextUtils.isEmpty(url)) {
			try {
				com.google.gson.Gson gson = new com.google.gson.Gson();
				return gson.fromJson(url, PlayUrlBean.class);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the player here also clears the handler queue, so no delayed task runs after
		// destruction.
		releasePlayer();
		LiveChatNotifier.getInstance().removeObserver(this);
	}
	
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Both emoji callbacks edit commentEdit, the comment input.
		EmojiconsFragment.backspace(commentEdit);
	}
	
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(commentEdit, emojicon);
	}
	
	private void resetContentWeight() {
		// Pins the content area to its current pixel height and drops its weight, so it keeps its
		// size while the keyboard or emoji panel changes.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
		int height = contentLayout.getHeight();
		layoutParams.height = height;
		layoutParams.weight = 0;
	}
	
	private void postShowKeyboard() {
		// Runs ReplayLayoutWeightTask 200 ms later, after the keyboard or panel switch has taken
		// effect.
		commentEdit.postDelayed(new ReplayLayoutWeightTask(this), 200);
	}
	
	LinearLayout emotionLayout;
	public void toggleEmotion() {
		// Three cases: the emoji panel is showing, so switch to the keyboard; the keyboard is
		// showing, so switch to the panel; neither is showing, so open the panel without pinning
		// the layout.
		if (emotionLayout.isShown()) {
			resetContentWeight();
			setKeyboardVisible(true);
			postShowKeyboard();
		} else if (ToastUtil.isKeyboardShown(this)) {
			resetContentWeight();
			showKeyboardThenEmotion();
			postShowKeyboard();
		} else {
			showKeyboardThenEmotion();
		}
	}
	
	private void showKeyboardThenEmotion() {
		ToastUtil.hideKeyboard(commentEdit);
		// The keyboard is hidden first, and ReplaySoftInputTask runs 100 ms later.
		emotionLayout.postDelayed(new ReplaySoftInputTask(this), 100);
	}
	
	final void setKeyboardVisible(boolean isVisible) {
		// The emoji panel is always hidden first, so the panel and the keyboard are not both on
		// screen.
		if (emotionLayout.isShown()) {
			emotionLayout.setVisibility(View.GONE);
		}
		if (isVisible) {
			ToastUtil.showKeyboard((View) commentEdit);
		} else {
			ToastUtil.hideKeyboard(commentEdit);
		}
	}
	
	private EmojiconEditText commentEdit;
	private LinearLayout commentBar;
	private Button sendButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.full:
			// Only acts while isFullscreen is true: it saves the position, shows the loading view,
			// schedules the title hide and flips the requested orientation; onConfigurationChanged
			// then prepares the player again.
			if (isFullscreen) {
				isFullscreen = false;
				savedPosition = stopAndGetPosition();
				loadingView.setVisibility(View.VISIBLE);
				mHandler.removeCallbacks(null);
				hideTitleLater();
				// Only landscape and portrait are flipped; any other requested orientation is left
				// as it is.
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
			break;
		case R.id.close:
			confirmExit();
			break;
		case R.id.layout_chat:
			showChatTab();
			break;
		case R.id.layout_intro:
			showIntroTab();
			break;
		case R.id.layout_play:
			togglePlay();
			break;
		case R.id.send:
			sendComment();
			break;
		default:
			break;
		}
	}

	final int stopAndGetPosition() {
		// Reads the position before stop(), because a stopped player must be prepared again before
		// it reports a valid position.
		int position = -1;
		if (mediaPlayer != null) {
			position = mediaPlayer.getCurrentPosition();
			mediaPlayer.stop();
		}
		return position;
	}
	
	void togglePlay() {
		// A paused or prepared player is started; a playing one is paused. The status text and
		// icon follow each change.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			showPausedStatus();
		} else {
			mediaPlayer.start();
			showPlayingStatus();
		}
	}
	
	final void showPlayingStatus() {
		playButton.setImageResource(R.drawable.live_play);
		playStatusView.setText("正在播放");
	}
	
	final void showPausedStatus() {
		playButton.setImageResource(R.drawable.live_pause);
		playStatusView.setText("暂停播放");
	}
	
	private void showChatTab() {
		// The comment bar is visible only with the chat tab; both fragments stay added and are
		// switched by show/hide, so each keeps its state.
		commentView.setVisibility(View.VISIBLE);
		
		chatTabView.setTextColor(getResources().getColor(R.color.live_orange));
		introTabView.setTextColor(getResources().getColor(R.color.white));
		
		chatIcon.setImageResource(R.drawable.live_chat_selected);
		introIcon.setImageResource(R.drawable.live_info);
		
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.show(chatFragment).hide(introFragment).commit();
		
		findViewById(R.id.line_chat).setVisibility(View.VISIBLE);
		findViewById(R.id.line_intro).setVisibility(View.INVISIBLE);
	}
	
	private void showIntroTab() {
		// The intro tab hides the comment bar.
		commentView.setVisibility(View.GONE);
		
		introTabView.setTextColor(getResources().getColor(R.color.live_orange));
		chatTabView.setTextColor(getResources().getColor(R.color.white));
		
		chatIcon.setImageResource(R.drawable.live_chat);
		introIcon.setImageResource(R.drawable.live_info_selected);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.show(introFragment).hide(chatFragment).commit();
		
		findViewById(R.id.line_chat).setVisibility(View.INVISIBLE);
		findViewById(R.id.line_intro).setVisibility(View.VISIBLE);
	}
	
	private void sendComment() {
		// The text is trimmed, so input made only of spaces counts as empty and is not sent.
		String text = commentEdit.getText().toString().trim();
		if (StringUtil.isEmpty(text)) {
			ToastUtil.showToast(getApplicationContext(), "请输入内容");
			return;
		}
		// When sendChat returns false the text is kept, so the user can retry without typing it
		// again.
		boolean bool = ChatSocketManager.getInstance().sendChat(text);
		if (bool) {
			commentEdit.setText("");
			setKeyboardVisible(false);
		} else {
			ToastUtil.showToast(getApplicationContext(), "发送失败，请重试");
		}
	}
	
	public void confirmExit() {
		PopupHelper.getInstance().showLeftRightDialog(this, surfaceView, new ReplayExitDialogCallback(this), "提示", "确定退出直播吗?");
	}

	@Override
	public void onBackPressed() {
		backOrclose(null);
	}
	
	public void backOrclose(View v) {
		// In landscape, back leaves full screen only while isFullscreen is true, and otherwise
		// does nothing; in any other requested orientation it asks to leave the room.
		if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (isFullscreen) {
				isFullscreen = false;
				savedPosition = stopAndGetPosition();
				playLayout.setVisibility(View.INVISIBLE);
				loadingView.setVisibility(View.VISIBLE);
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
        } else {
        	confirmExit();
        }
	}
	
	final void leaveRoom() {
		try {
			// A failed logout is only printed, so finish() still runs.
			ChatSocketManager.getInstance().logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}
	
	final void hideTitleLater() {
		mHandler.removeCallbacks(null);
		// ReplayHideTask runs 2000 ms after the latest call.
		mHandler.postDelayed(new ReplayHideTask(this), 2000);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait restores the 16:9 container below the title bar and shows the comment, data and
		// title areas; landscape fills the screen and hides them.
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			int screenWidth = XwgcApplication.getInstance().screenWidth;
			int with = screenWidth;
			int height = with * 9 / 16;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			layoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
			surfaceContainer.setLayoutParams(layoutParams);
			commentView.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.live_back).setVisibility(View.GONE);
			fullButton.setImageResource(R.drawable.live_maximize);
		} else {
			fullButton.setImageResource(R.drawable.live_minimize);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			surfaceContainer.setLayoutParams(layoutParams);
			surfaceView.setLayoutParams(layoutParams);
			commentView.setVisibility(View.GONE);
			findViewById(R.id.layout_data).setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
			findViewById(R.id.live_back).setVisibility(View.VISIBLE);
		}
		// The screen size is reloaded after the new layout, because resizeVideo needs the rotated
		// dimensions; preparePlayer then restarts the player stopped before the rotation.
		loadScreenSize();
		preparePlayer();
	}
	
	private void setupFragments() {
		// Both fragments get the same Bundle holding the bean, are added to the same container,
		// and start with chat shown and intro hidden.
		Bundle args = new Bundle();
		args.putSerializable("live_bean", liveBean);
		chatFragment = new LivtChatFramgnet();
		introFragment = new LiveIntroFragment();
		chatFragment.setArguments(args);
		introFragment.setArguments(args);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fragment_container, chatFragment);
		transaction.add(R.id.fragment_container, introFragment);
		transaction.show(chatFragment).hide(introFragment).commit();
	}

	boolean isFullscreen = false;
	
	/**
	 * userFaces, keyed by avatar URL, removes duplicates; faceUrls keeps the order in which new
	 * avatars first arrive.
	 */
	private Map<String, String> userFaces = new HashMap<String, String>();
	private List<String> faceUrls = new ArrayList<String>();
	
	@Override
	public void onLiveChatReceived(LiveChatRec recBean) {
		// Called by LiveChatNotifier for each chat message received while this activity is
		// registered.
		addFaceHead(recBean);
	}
	
	private void fetchLiveResult() {
		// Sends the device UUID with the bean's lid and topoid; LiveReplayResultHandler receives
		// the response.
		GdnxHttpApi.getInstance().getLiveResult(LiveVideoRePlayerActivity.this, AppUtil.getUuid(getApplicationContext()), liveBean.getLid(), liveBean.getTopoid(), new LiveReplayResultHandler(this, this));
	}
	
	private void addFaceHead(LiveChatRec recBean) {
		try {
			// Messages without a sender avatar change nothing.
			if (recBean == null || StringUtil.isEmpty(recBean.getFrom_client_face())) {
				return;
			}
			com.google.gson.Gson gson = new com.google.gson.Gson();
			AppLog.logWarn("face:" + gson.toJson(recBean));
			// Only a URL not seen before is appended, so a repeat sender keeps their first place
			// in the list.
			if (StringUtil.isEmpty(userFaces.get(recBean.getFrom_client_face()))) {
				userFaces.put(recBean.getFrom_client_face(), recBean.getFrom_client_face());
				faceUrls.add(recBean.getFrom_client_face());
			}
			if (faceUrls != null && faceUrls.size() > 0) {
				int counter = 0;
				// The strip is rebuilt from the end of the list: with avatars A, B, C, D it shows
				// D, C, B as 80x80 circles.
				headsLayout.removeAllViews();
				// newest faces first, at most three of them
				for (int i = faceUrls.size() - 1; i >= 0; i--) {
					if (++counter <= 3) {
						String photoUrl = faceUrls.get(i);
						CircleImageView ivHead = new CircleImageView(this);
						ivHead.setBorderWidth(4);
						ivHead.setBorderColor(getResources().getColor(R.color.white));
						ImageLoader.getInstance().displayImage(photoUrl, ivHead);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, 80);
						params.gravity = Gravity.CENTER_VERTICAL;
						params.setMargins(0, 0, 10, 0);
						headsLayout.addView(ivHead, params);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
