/*
 * Plays one live broadcast or its recorded video with a PLMediaPlayer on a SurfaceView, alongside
 * chat and intro tabs, an emoji comment box and a row of chat-sender avatars. onCreate reads the
 * LiveBean from the intent and builds the player options. It then picks a URL (an .mp4 media file
 * first, otherwise the rtmp address parsed from the playurls JSON), starts playback, posts a
 * delayed start task and asks the server for live details. Player callbacks, surface callbacks and
 * handler messages go to objects built with this activity. Those objects and the methods here
 * share the status, retryCount and liveNotStarted fields, and updateStatusView draws status onto
 * the play overlay. onResume and onPause resume or pause the same player, and onDestroy releases
 * the player and audio focus and unregisters from the chat notifier.
 */
package com.selvinia.gdnx.ui.live;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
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
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class LiveVideoPlayerActivity extends FragmentActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, View.OnClickListener, LiveChatDataObserver {

    LinearLayout playLayout;
    /**
     * Keys are avatar URLs already added to headsLayout, so each sender's avatar is added once
     * however many messages they send.
     */
    private Map<String, String> shownFaces = new HashMap<>();

    /**
     * Message codes for mHandler. Here MSG_PLAY and MSG_PAUSE come from the play overlay,
     * MSG_RETRY_START and MSG_CONNECT_CHECK from checkConnection, MSG_RESUME_CHECK from
     * resumePlaybackCheck and MSG_HIDE_CONTROLS from scheduleHideControls.
     */
    static final int MSG_RESUME_CHECK = 1;
    public static final int MSG_PLAY = 10001;
    public static final int MSG_PAUSE = 10002;
    public static final int MSG_CONNECT_CHECK = 10003;
    public static final int MSG_RETRY_START = 10004;
    static final int MSG_REFRESH = 10005;
    static final int MSG_HIDE_CONTROLS = 10006;

    static final String TAG = LiveVideoPlayerActivity.class.getSimpleName();
    /**
     * Stays null until applyPlayUrl picks a URL; startPlayback does nothing while it is empty.
     */
    private String playUrl = null;
    private SurfaceView surfaceView;
    View loadingView;

    /**
     * playback status
     */
    PlayerStatus status;
    private RelativeLayout surfaceLayout;
    private RelativeLayout titleLayout;

    /**
     * Times of the last UI update for the DISCCONNECTED, UNSTART and PLAY states; updateStatusView
     * uses them to redraw each of these at most once per second.
     */
    long lastDisconnectTime;
    long lastUnstartTime;
    long lastPlayUiTime;
    LiveBean liveBean;
    /**
     * 播放过程中用户是否主动暂停
     */
    boolean stoppedByUser = false;
    /**
     * 是否在后台
     */
    boolean inBackground = true;
    /**
     * current player
     */
    PLMediaPlayer player;

    AVOptions options;
    LinearLayout emotionLayout;
    LinearLayout contentLayout;
    private ImageView emojiButton;
    private Button sendButton;
    private EmojiconEditText commentEdit;
    private TextView statusText;
    private TextView titleText;
    private TextView chatTabText;
    private TextView introTabText;
    private ImageView playButton;
    private ImageView fullButton;
    private ImageView chatTabIcon;
    private ImageView introTabIcon;
    private View commentView;
    private LinearLayout headsLayout;

    /**
     * 尝试的次数
     */
    int retryCount;
    /**
     * 直播没开始
     */
    private boolean liveNotStarted;

    private LinearLayout bottomLayout;
    LiveIntroFragment introFragment;
    LivtChatFramgnet chatFragment;

    /**
     * Bound to the main looper, so every message and posted task runs on the UI thread. It is
     * created at construction, before onCreate posts to it.
     */
    protected Handler mHandler = new PlayerHandler(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is visible during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_media_player);
        findViews();

        // liveBean must be read before initPlayerOptions, which checks it with AppUtil.isLiveOver.
        // Options must exist before initData, because applyPlayUrl may call startPlayback, which
        // passes options to the new player.
        liveBean = (LiveBean) getIntent().getSerializableExtra("live_bean");
        initPlayerOptions();
        initData();
        setListener();
        initFragments();
    }

    private void findViews() {
        // This local view is the same layout_content view that the field gets below. Its height is
        // fixed here from a dimension resource.
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = (int) getResources().getDimension(R.dimen.live_commont_height);
        contentLayout.setLayoutParams(params);

        sendButton = (Button) findViewById(R.id.send);

        emojiButton = (ImageView) findViewById(R.id.ivEmoj);
        commentEdit = (EmojiconEditText) findViewById(R.id.etComment);
        commentEdit.setTextSize(15);
        emotionLayout = (LinearLayout) findViewById(R.id.LL_emotion);
        this.contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        loadingView = findViewById(R.id.LoadingView);
        surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
        // The surface callback is registered before any player exists, so surface events are
        // caught from the first layout on.
        surfaceView.getHolder().addCallback(surfaceCallback);
        surfaceLayout = (RelativeLayout) findViewById(R.id.layout_surface_view);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_video_title);
        // Sizes the video area to 16:9 from the screen width, with integer division: a 1080 px
        // width gives 1080 * 9 / 16 = 607 px.
        int height = XwgcApplication.getInstance().screenWidth * 9 / 16;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        // New params replace the ones from the layout file, so the BELOW rule has to be added
        // again to keep the video under the title bar.
        layoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        surfaceLayout.setLayoutParams(layoutParams);
        titleText = (TextView) findViewById(R.id.title);
        chatTabText = (TextView) findViewById(R.id.chat);
        introTabText = (TextView) findViewById(R.id.intro);
        playButton = (ImageView) findViewById(R.id.play);
        fullButton = (ImageView) findViewById(R.id.full);
        chatTabIcon = (ImageView) findViewById(R.id.ivChat);
        introTabIcon = (ImageView) findViewById(R.id.ivIntro);
        statusText = (TextView) findViewById(R.id.playStatus);
        commentView = findViewById(R.id.layout_comment_view);
        playLayout=(LinearLayout)findViewById(R.id.layout_play);

        headsLayout=(LinearLayout)findViewById(R.id.layout_heads);

    }

    /**
     * onCreate has read liveBean from the intent. Without it the activity finishes and returns
     * before liveBean is read.
     */
    private void initData() {
        if (liveBean == null) {
            finish();
            return;
        }
        titleText.setText(liveBean.getTitle());
        // When playurls holds no text, no URL is set here and playUrl can only be set later.
        if (!StringUtil.isEmpty(liveBean.getPlayurls())) {
            PlayUrlBean urlBean = parsePlayUrl(liveBean.getPlayurls());
            applyPlayUrl(urlBean);
        }
        // Treats the stored start time as seconds; multiplying by 1000L turns it into milliseconds
        // in long arithmetic. liveNotStarted is fixed here and is not refreshed later in this
        // class.
        long start = liveBean.getLive_start_time() * 1000L;
        liveNotStarted = DateUtil.isFutureDate(start);
        // Runs 2 seconds later on the UI thread, whether or not a URL has been found by then.
        mHandler.postDelayed(new PlayerStartTask(this), 2000);
        //从服务器获取直播信息
        fetchLiveDetail();
    }

    /**
     * The media field takes precedence over urlBean. A media value ending in ".mp4" is played
     * directly. Any other non-empty media value only marks TRANSCODING and plays nothing. Without
     * media, a non-empty rtmp address is played. If neither applies, playUrl and status are left
     * as they were.
     */
    void applyPlayUrl(PlayUrlBean urlBean) {
        if (!StringUtil.isEmpty(liveBean.getMedia())) {
            if (liveBean.getMedia().endsWith(".mp4")) {
                playUrl = liveBean.getMedia();
                startPlayback();
            } else {
                status = PlayerStatus.TRANSCODING;
            }
        } else if (urlBean != null && !StringUtil.isEmpty(urlBean.rtmp)) {
            playUrl = urlBean.rtmp;
            startPlayback();
        }
    }

    private void setListener() {
        // Balanced by removeObserver in onDestroy, so the notifier stops calling back into a
        // destroyed activity.
        LiveChatNotifier.getInstance().addObserver(this);
        emojiButton.setOnClickListener(new LiveVideoEmotionClickListener(this));
        sendButton.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        fullButton.setOnClickListener(this);
        findViewById(R.id.layout_chat).setOnClickListener(this);
        findViewById(R.id.layout_intro).setOnClickListener(this);
        // Touches on the video area and on the comment box go to separate listener objects built
        // with this activity.
        findViewById(R.id.layout_surface_view).setOnTouchListener(new PlayerTouchShowListener(this));
        commentEdit.setOnTouchListener(new PlayerTouchHideListener(this));

    }

    private void initPlayerOptions() {
        options = new AVOptions();
        // 1 -> hw codec enable, 0 -> disable [recommended]
        int codec = 0;
        options.setInteger("mediacodec", codec);
        //直播
        if (!AppUtil.isLiveOver(this, liveBean)) {
            options.setInteger("live-streaming", 1);
            options.setInteger("delay-optimization", 1);
        }
        // Buffer bounds in milliseconds: 2000 normally, 4000 at most.
        options.setInteger("cache-buffer-duration", 2000);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("start-on-prepared", 1);

        // Focus is requested with a null listener, and onDestroy abandons it with the same null
        // listener.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // request audio focus
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Returns null for empty input and for any exception Gson throws, so malformed JSON reads the
     * same as "no URL": for example "{bad" yields null, and applyPlayUrl then falls back to
     * nothing.
     */
    public PlayUrlBean parsePlayUrl(String urlInfo) {
        if (!TextUtils.isEmpty(urlInfo)) {
            try {
                Gson json = new Gson();
                return json.fromJson(urlInfo, PlayUrlBean.class);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the observer is removed, so no player callback can reach
        // this activity after destruction through the player.
        releasePlayer();
        AudioManager audioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
        LiveChatNotifier.getInstance().removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // inBackground is cleared here and set in onPause, so it reflects only whether the
        // activity is in the foreground.
        inBackground = false;
        /**
         * if the player is not released in the background, means we need to continue playing the player
         */
        if (player != null) {
            player.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        inBackground = true;
        if (player != null) {
            player.pause();
        }
    }

    public void onClickPlay(View v) {
        // checkConnection runs first, so a retry or connection check is already queued when the
        // overlay switches to the loading view and startPlayback is tried.
        checkConnection();
        loadingView.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
        startPlayback();
    }

    final void onDisconnected() {
        // The DISCCONNECTED branch of updateStatusView is throttled, so repeated disconnects
        // within one second redraw the overlay only once.
        status = PlayerStatus.DISCCONNECTED;
        updateStatusView();
    }

    /**
     * The player is stopped, reset and released before the reference is dropped, so the
     * next startPlayback builds a new one. stoppedByUser records that this pause came from the
     * user.
     */
    public void onClickStop(View v) {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
        }
        stoppedByUser = true;
        player = null;
        status = PlayerStatus.PAUSE;
        updateStatusView();
    }

    public void updateStatusView() {
        // The loading view is hidden on every call, even when status is null. In that case the
        // method returns before scheduling the hide timer.
        loadingView.setVisibility(View.GONE);
        if (status == null) {
            return;
        }
        switch (status) {
            case PLAY:
                // A PLAY update shown within 1000 ms of the last one is skipped. Two PLAY updates
                // 400 ms apart change the button once. This branch never changes playLayout
                // visibility.
                if ((System.currentTimeMillis() - lastPlayUiTime) > 1000) {
                    playButton.setImageResource(R.drawable.live_pause);
                    statusText.setText("暂停直播");
                    lastPlayUiTime = System.currentTimeMillis();
                }
                break;
            // The PAUSE and TRANSCODING branches are not throttled and redraw on every call.
            case PAUSE:
                playLayout.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.live_play);
                statusText.setText("开始直播");
                break;
            case DISCCONNECTED:
                if ((System.currentTimeMillis() - lastDisconnectTime) > 1000) {
                    playLayout.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.live_reload);
                    statusText.setText("直播已断开");
                    lastDisconnectTime = System.currentTimeMillis();
                }
                break;
            case UNSTART:
                if ((System.currentTimeMillis() - lastUnstartTime) > 1000) {
                    playLayout.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.live_play);
                    statusText.setText("直播未开始");
                    lastUnstartTime = System.currentTimeMillis();
                }
                break;
            case TRANSCODING:
                playLayout.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.live_reload);
                statusText.setText("直播结束，转码中");
                break;
        }
        // Every state that draws restarts the 3-second hide timer.
        scheduleHideControls();
    }

    public void detachDisplay() {
        // Detaches the surface but keeps the player, so a later startPlayback only needs to
        // reattach it.
        if (player != null) {
            player.setDisplay(null);
        }
    }

    /**
     * 释放player
     */
    public void releasePlayer() {
        // Unlike onClickStop, this does not reset the player or set stoppedByUser. Clearing the
        // reference makes the next startPlayback build a new player.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * 开始播放视频
     */
    final void startPlayback() {
        // UNSTART blocks playback completely until something sets status to another value.
        if (status != null && status == PlayerStatus.UNSTART) {
            return;
        }
        if (StringUtil.isEmpty(playUrl)) {
            return;
        }
        // An existing player is only rebound to the current surface holder, for example after the
        // surface is recreated. It is not prepared again.
        if (player != null) {
            player.setDisplay(surfaceView.getHolder());
            return;
        }
        try {
            if (player == null) {
                // Every listener is attached before prepareAsync, so no prepared, size, info or
                // error event can be missed.
                player = new PLMediaPlayer(this, options);
                player.setOnPreparedListener(preparedListener);
                player.setOnVideoSizeChangedListener(videoSizeListener);
                player.setOnCompletionListener(completionListener);
                player.setOnErrorListener(errorListener);
                player.setOnInfoListener(infoListener);
                player.setOnBufferingUpdateListener(bufferingListener);
                player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            }
            player.setDataSource(playUrl);
            player.setDisplay(surfaceView.getHolder());
            // Preparation is asynchronous; results arrive through the preparedListener and
            // errorListener set above.
            player.prepareAsync();
        } catch (Exception e) {
            // Any exception from creation, data source or prepare is only printed; status is not
            // changed here.
            e.printStackTrace();
        }

    }

    /**
     * The listener fields are set by field initializers when the activity is constructed. They are
     * therefore ready even though startPlayback, which uses them, can run during onCreate.
     */
    private PLMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangeListener(this);

    private PLMediaPlayer.OnPreparedListener preparedListener = new PlayerPreparedListener(this);

    private PLMediaPlayer.OnInfoListener infoListener = new PlayerInfoListener(this);

    private void showTip(final String tips) {
        if (inBackground) {
            return;
        }
        runOnUiThread(new PathNotifyTask(this, tips));
    }


    /**
     * 缓冲监听
     */
    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new PlayerBufferingListener(this);
    private PLMediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);
    /**
     * 错误监听
     */
    private PLMediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);

    final void resumePlaybackCheck() {
        // Only a PAUSE state triggers the check. Removing any pending MSG_RESUME_CHECK first keeps
        // at most one queued, due 500 ms after the latest call.
        if (status == PlayerStatus.PAUSE) {
            loadingView.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.GONE);
            mHandler.removeMessages(MSG_RESUME_CHECK);
            mHandler.sendEmptyMessageDelayed(MSG_RESUME_CHECK, 500);
            checkConnection();
        }
    }

    final void checkConnection() {
        // Nothing is scheduled while already playing.
        if (status == PlayerStatus.PLAY) {
            return;
        }
        // Starting from retryCount 0, five calls each queue MSG_RETRY_START one second later,
        // raising the count to 5. The sixth call resets the count to 0, drops pending retries and
        // sends MSG_CONNECT_CHECK at once. When the live has not started, no retries are made and
        // status becomes UNSTART.
        if (retryCount < 5 && !liveNotStarted) {
            retryCount = retryCount + 1;
            mHandler.sendEmptyMessageDelayed(MSG_RETRY_START, 1000);
        } else {
            if (liveNotStarted) {
                //直播未开始
                status = PlayerStatus.UNSTART;
                updateStatusView();
            } else {
                retryCount = 0;
                mHandler.removeMessages(MSG_RETRY_START);
                mHandler.sendEmptyMessage(MSG_CONNECT_CHECK);
            }
        }
    }

    /**
     * Only sets UNSTART when the start time is still in the future. A start time already passed
     * leaves status and liveNotStarted untouched.
     */
    final void refreshStartState() {
        long start = liveBean.getLive_start_time() * 1000L;
        boolean start_flag = DateUtil.isFutureDate(start);
        if (start_flag) {
            //直播未开始
            status = PlayerStatus.UNSTART;
            updateStatusView();
        }
    }

    private SurfaceHolder.Callback surfaceCallback = new LiveSurfaceCallback(this);

    /**
     * 表情删除键
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(commentEdit);

    }

    /**
     * 选择表情
     *
     * @param emojicon
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(commentEdit, emojicon);

    }

    private void resetContentWeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Freezes the content area at its current pixel height with zero weight, editing the
        // existing params object in place. This keeps the area from resizing while the keyboard or
        // emoji panel changes.
        params.height = contentLayout.getHeight();
        params.weight = 0.0f;
    }

    private void scheduleKeyboardShow() {
        // ExpandWeightTask runs 200 ms later on commentEdit's queue, after the panel or keyboard
        // change has had time to apply.
        commentEdit.postDelayed(new ExpandWeightTask(this), 200);
    }

    public void toggleEmotionPanel() {
        // With the emoji panel open: freeze height, close the panel, show the keyboard, then
        // schedule the task. With it closed and the keyboard up: freeze height, call showKeyboard,
        // then schedule the task. With both closed: only call showKeyboard.
        if (emotionLayout.isShown()) {

            resetContentWeight();
            hideEmotionPanel(true);
            scheduleKeyboardShow();
        } else {
            if (ToastUtil.isKeyboardVisible(this)) {
                resetContentWeight();
                showKeyboard();
                scheduleKeyboardShow();
            } else {
                showKeyboard();
            }
        }
    }

    private void showKeyboard() {
        // Toggles the soft input, then runs SoftInputResizeTask 100 ms later on the emoji panel's
        // queue.
        ToastUtil.toggleSoftInput(commentEdit);
        emotionLayout.postDelayed(new SoftInputResizeTask(this), 100);
    }


    final void hideEmotionPanel(boolean showKeyboard) {
        if (emotionLayout.isShown()) {
            emotionLayout.setVisibility(View.GONE);
        }
        // true forces the keyboard open; false toggles it, which closes it when it is already
        // showing, as after sending a message.
        if (showKeyboard) {
            ToastUtil.showSoftInput(commentEdit);
        } else {
            ToastUtil.toggleSoftInput(commentEdit);
        }

    }

    private void fetchLiveDetail() {
        // Asks the server for the live result with this device's uuid, the lid and the topoid. The
        // reply goes to LivePlayUrlHandler, which is given this activity twice.
        GdnxHttpApi.getInstance().getLiveResult(this, AppUtil.getUuid(getApplicationContext()), liveBean.getLid(), liveBean.getTopoid(), new LivePlayUrlHandler(this, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                confirmExit();
                break;
            case R.id.full:
                // Fullscreen toggles only while playing. It switches only when the requested
                // orientation is exactly landscape or portrait; any other value, such as
                // unspecified, leaves it unchanged.
                if (status == PlayerStatus.PLAY) {
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                break;
            case R.id.layout_chat:
                showChatTab();
                break;
            case R.id.layout_intro:
                showIntroTab();
                break;
            case R.id.layout_play:
                handlePlayClick();
                break;
            case R.id.send:
                sendChatMessage();
                break;
        }
    }

    private void handlePlayClick() {
        // Only DISCCONNECTED, PAUSE and PLAY act. UNSTART and TRANSCODING taps do nothing.
        switch (status) {
            case DISCCONNECTED:
            case PAUSE:
                mHandler.sendEmptyMessage(MSG_PLAY);
                scheduleHideControls();
                break;
            case PLAY:
                mHandler.sendEmptyMessage(MSG_PAUSE);
                break;
        }
    }

    private void showChatTab() {
        // The comment box is shown only with the chat tab and hidden by showIntroTab. Both
        // fragments stay added, and the tabs only switch which one is visible.
        commentView.setVisibility(View.VISIBLE);
        chatTabText.setTextColor(getResources().getColor(R.color.live_orange));
        introTabText.setTextColor(getResources().getColor(R.color.white));
        chatTabIcon.setImageResource(R.drawable.live_chat_selected);
        introTabIcon.setImageResource(R.drawable.live_info);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.show(chatFragment).hide(introFragment).commit();
    }

    private void showIntroTab() {
        commentView.setVisibility(View.GONE);
        introTabText.setTextColor(getResources().getColor(R.color.live_orange));
        chatTabText.setTextColor(getResources().getColor(R.color.white));
        chatTabIcon.setImageResource(R.drawable.live_chat);
        introTabIcon.setImageResource(R.drawable.live_info_selected);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.show(introFragment).hide(chatFragment).commit();
    }

    private void sendChatMessage() {
        // Input is trimmed, so a comment made only of spaces counts as empty and is not sent.
        String comment = commentEdit.getText().toString().trim();
        if (StringUtil.isEmpty(comment)) {
            ToastUtil.showToast(getApplicationContext(), "请输入内容");
            return;
        }
        // The input is cleared only when sendChat reports success; on failure the text stays for
        // another try.
        boolean sendState = ChatSocketManager.getInstance().sendChat(comment);
        if (sendState) {
            commentEdit.setText("");
            hideEmotionPanel(false);
        } else {
            ToastUtil.showToast(getApplicationContext(), "发送失败，请重试");
        }
    }

    /**
     * 退出的时候确认退出
     */
    public void confirmExit() {
        // LiveVideoExitDialogCallback receives the dialog result, and the dialog is anchored on
        // surfaceView.
        PopupHelper.getInstance().showLeftRightDialog(this, surfaceView, new LiveVideoExitDialogCallback(this),
                "提示", "确定退出直播吗?");
    }

    /**
     * 结束退出
     */
    private void showLiveEndedDialog() {
        PopupHelper.getInstance().showOkDialog(this, surfaceView, "提示", "直播已结束",
                new LiveVideoExitDialogCallback(this));
    }

    @Override
    public void onBackPressed() {
        backOrclose(null);
    }

    public void backOrclose(View view) {
        // In landscape, back first returns to portrait; only in other orientations does it ask to
        // exit.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            confirmExit();
        }
    }

    /**
     * 退出聊天服务器，退出当前页
     */
    final void releaseAndFinish() {
        // A failing logout is caught and printed, so finish still always runs.
        try {
            ChatSocketManager.getInstance().logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    enum PlayerStatus {
        /**
         * The states drawn by updateStatusView. DISCCONNECTED is the name used throughout this
         * class.
         */
        UNSTART, PLAY, PAUSE, DISCCONNECTED, TRANSCODING;
    }

    final void scheduleHideControls() {
        // Removing the pending message first restarts the timer, so controls hide 3000 ms after
        // the most recent call rather than the first.
        mHandler.removeMessages(MSG_HIDE_CONTROLS);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Portrait restores the 16:9 area under the title bar and shows the comment, data and
            // title views. Any other orientation makes the video fill the screen and shows only
            // the live_back view.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                int height = XwgcApplication.getInstance().screenWidth * 9 / 16;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
                layoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
                surfaceLayout.setLayoutParams(layoutParams);
                commentView.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.live_back).setVisibility(View.GONE);
                fullButton.setImageResource(R.drawable.live_maximize);
            } else {
                fullButton.setImageResource(R.drawable.live_minimize);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                surfaceLayout.setLayoutParams(layoutParams);
                surfaceView.setLayoutParams(layoutParams);
                commentView.setVisibility(View.GONE);
                findViewById(R.id.layout_data).setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                findViewById(R.id.live_back).setVisibility(View.VISIBLE);
            }
            // Rebinds the player to the surface after the resize. When player is null this throws,
            // and the catch absorbs it after the layout changes have already been applied.
            player.setDisplay(surfaceView.getHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化fragments
     */
    private void initFragments() {
        // Both fragments share one Bundle carrying liveBean and go into the same container. Chat
        // starts visible, matching the state showChatTab produces.
        Bundle bundle = new Bundle();
        bundle.putSerializable("live_bean", liveBean);
        chatFragment = new LivtChatFramgnet();
        introFragment = new LiveIntroFragment();
        chatFragment.setArguments(bundle);
        introFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, chatFragment);
        fragmentTransaction.add(R.id.fragment_container, introFragment);
        fragmentTransaction.show(chatFragment).hide(introFragment).commit();
    }


    /**
     * 判断是否开播
     */
    private void checkStartOrPlay() {
        long start = liveBean.getLive_start_time() * 1000L;
        boolean start_flag = DateUtil.isFutureDate(start);
        if (start_flag) {
            //直播未开始
            status = PlayerStatus.UNSTART;
            updateStatusView();
        } else {
            checkConnection();
        }
    }

    final void fetchChatMessages() {
        // Requests the live status, not chat messages, and does nothing when liveBean is null. The
        // reply goes to LiveStatusHandler.
        if (liveBean != null) {
            GdnxHttpApi.getInstance().getLiveStatus(this, AppUtil
                    .getUuid(getApplicationContext()), liveBean.getLid(), liveBean.getTopoid(), new LiveStatusHandler(this, this));
        }

    }

    @Override
    public void onLiveChatReceived(LiveChatRec bean) {
        // Each received chat message is used here only to add its sender's avatar.
        showFaceAvatar(bean);

    }

    private void showFaceAvatar(LiveChatRec bean) {
        // Messages without a face URL are ignored. Membership is checked by looking the URL up in
        // shownFaces and testing the stored value for emptiness.
        if (bean != null && !StringUtil.isEmpty(bean.getFrom_client_face())) {
            AppLog.logWarn("face:" + new Gson().toJson(bean));
            //判断是否已经显示过
            if (StringUtil.isEmpty(shownFaces.get(bean.getFrom_client_face()))) {
                shownFaces.put(bean.getFrom_client_face(), bean.getFrom_client_face());
                AppLog.logWarn("face:" + bean.getFrom_client_face());
                ImageUtils.getContactThumbUrl(bean.getFrom_client_face(), 40);
                CircleImageView avatarImage = new CircleImageView(this);
                ImageLoader.getInstance().displayImage(bean.getFrom_client_face(), avatarImage);
                // Each avatar is 80 by 80 pixels, vertically centred, with a 10-pixel right
                // margin, and is appended to the end of headsLayout.
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(80, 80);
                layout.gravity = Gravity.CENTER_VERTICAL;
                layout.setMargins(0, 0, 10, 0);
                headsLayout.addView(avatarImage, layout);
            }
        }

    }
}
