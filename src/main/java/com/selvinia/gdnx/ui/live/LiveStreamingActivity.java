/*
 * Runs a live-publishing screen that previews the camera, publishes audio and video through the
 * streaming SDK's MediaStreamingManager, and shows a chat panel beside it. onCreate reads a
 * LiveBean from the intent, builds the streaming profile and camera/microphone settings, then
 * creates and prepares the manager in initViews, so initStreamingSettings must run before
 * initViews. The SDK reports progress through onStateChanged, which updates playState,
 * isPreviewReady and needsRestart and posts message codes to mHandler, a main-looper handler.
 * updateUiForState draws the play overlay from playState. Incoming chat messages arrive through
 * LiveChatNotifier and add sender avatars to a strip.
 */
package com.selvinia.gdnx.ui.live;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting.CAMERA_FACING_ID;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingProfile.AVProfile;
import com.qiniu.pili.droid.streaming.StreamingProfile.AudioProfile;
import com.qiniu.pili.droid.streaming.StreamingProfile.EncoderRCModes;
import com.qiniu.pili.droid.streaming.StreamingProfile.VideoProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.LiveChatRec;
import com.selvinia.gdnx.bean.sql.LiveBean;
import com.selvinia.gdnx.chat.ChatSocketManager;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.live.gles.FrameProcessor;
import com.selvinia.gdnx.ui.live.view.CameraPreviewFrameView;
import com.selvinia.gdnx.ui.live.view.RotateLayout;
import com.selvinia.gdnx.ui.observer.LiveChatDataObserver;
import com.selvinia.gdnx.ui.observer.LiveChatNotifier;
import com.selvinia.gdnx.ui.widget.CircleImageView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.XwgcApplication;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The activity implements every SDK, view and chat callback interface itself, so the manager, the
 * preview view, the emoji fragments and the chat notifier all call back into this one object and
 * share its fields.
 */
public class LiveStreamingActivity extends FragmentActivity
        implements View.OnLayoutChangeListener,
        StreamStatusCallback,
        StreamingPreviewCallback,
        SurfaceTextureCallback,
        AudioSourceCallback,
        CameraPreviewFrameView.ZoomListener,
        StreamingSessionListener,
        StreamingStateChangedListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        View.OnClickListener, LiveChatDataObserver
{

	
	View rootView;
    private TextView titleView,chatTab,introTab;
    private ImageView playIcon,fullIcon,chatIcon,introIcon,
    			emojiButton;
    LinearLayout playLayout;
    private LinearLayout headsLayout,extraLayout;
    private RelativeLayout surfaceLayout,videoTitleLayout;
    
    private EmojiconEditText commentEdit;
    private Button sendButton,muteButton,fbButton,cameraSwitchButton,
            orientationButton,captureButton;
    Button torchButton;
    protected Button toggleRecordingButton;
    
    private TextView playStatusText;
    
    View loadingView;
    private View commentView;
    LinearLayout emotionLayout,contentLayout;
    

    protected TextView streamingStatusView;
    private static final String TAG = "LiveStreamingActivity";

    /**
     * Read from the "live_bean" intent extra in initData; when it is null the activity finishes
     * and onCreate returns before any view or streaming setup.
     */
    LiveBean liveBean;
    
    protected MicrophoneStreamingSetting microphoneSetting;

    /**
     * Created and prepared in initViews; it stays null when onCreate returns early, which is why
     * onDestroy checks it before destroy().
     */
    protected MediaStreamingManager streamingManager;

    protected CameraStreamingSetting cameraSetting;

    protected StreamingProfile streamingProfile;

    /**
     * Read by OrientationSwitchTask, which re-applies it to the profile only when it is non-empty.
     */
    protected String publishUrl;

    protected JSONObject extraJson;

    protected boolean isStarted = false;
    boolean isTorchOn = false;
    boolean isMuted = false;
    boolean isFbEnabled = false;
    private boolean isPortrait = true;
    /**
     * Starts with a newline; onStateChanged appends a line for IOERROR, DISCONNECTED and
     * unauthorized-URL states.
     */
    protected String logText = "\n";
    protected String stateText;
    /**
     * Flipped by OrientationSwitchTask before it stops streaming; the SHUTDOWN branch of
     * onStateChanged clears it and schedules a new start, so a rotation restarts the publish.
     */
    private boolean needsRestart = false;
    /**
     * Set true on the READY state and false in pausePlayback; onSingleTapUp and onZoom ignore
     * input while it is false.
     */
    protected boolean isPreviewReady = false;
    /**
     * Ordinal of the current CAMERA_FACING_ID, seeded from chooseCameraFacing and advanced by
     * CameraSwitchTask.
     */
    private int cameraFacingIndex;
    int zoomLevel = 0;
    /**
     * Filled from streamingManager.getMaxZoom() when the READY state arrives; until then onZoom
     * can only produce 0.
     */
    private int maxZoom = 0;

    private AspectFrameLayout previewLayout;
    private CameraPreviewFrameView previewView;
    private RotateLayout focusRotateLayout;
    TextView streamStatusView,logInfoView;


    /**
     * Receives the GL surface lifecycle and per-frame texture callbacks below and returns the
     * texture the SDK draws.
     */
    private FrameProcessor frameProcessor = new FrameProcessor();

    public static final int MSG_START_STREAMING = 0;
    public static final int MSG_STOP_STREAMING = 1;
    public static final int MSG_ZOOM = 2;
    public static final int MSG_TOGGLE_MUTE = 3;
    public static final int MSG_TOGGLE_FACE_BEAUTY = 4;
    public static final int MSG_PAUSE = 5;
    public static final int MSG_RESUME = 6;
    /**
     * About 1000/30, so zoom gestures yield at most roughly 30 MSG_ZOOM messages per second.
     */
    public static final int ZOOM_INTERVAL_MS = 33;
    public static final int MSG_HIDE_LOADING = 10002;
    public static final int MSG_READY = 10003;
    public static final int MSG_RETRY_EXHAUSTED = 10004;
    public static final int MSG_RETRY_TICK = 10005;
    public static final int MSG_STREAMING = 10006;
    public static final int MSG_HIDE_CONTROLS = 10007;
    public static final int MSG_OPEN_CAMERA_FAIL = 10008;
    /**
     * Timestamps used by updateUiForState to skip repeated overlay updates for the same state
     * within 1500 ms.
     */
    long lastPlayToggleTime,lastUnstartTime,lastDisconnectedTime;
    /**
     * Incremented by tickReconnectCounter up to 5, then reset to 0 when MSG_RETRY_EXHAUSTED is
     * sent.
     */
    int retryCount;
    /**
     * Bound to the main looper, so messages sent from SDK callbacks are handled on the UI thread.
     */
    protected Handler mHandler = new StreamingMessageHandler(this, Looper.getMainLooper());
    
     /**
      * Each task is a single reused instance, so mHandler.removeCallbacks can cancel a pending run
      * before the same task is posted again.
      */
     CaptureFrameTask captureTask = new CaptureFrameTask();
     CameraSwitchTask cameraSwitchTask = new CameraSwitchTask();
     OrientationSwitchTask orientationTask = new OrientationSwitchTask();

     /**
      * Used as a set of avatar URLs already shown; the key and the value are the same URL.
      */
     private Map<String, String> circleFaces = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole time this activity's window is shown, including while
        // publishing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initData();
        // initData has already called finish() in this case; returning here avoids inflating the
        // layout and opening the camera.
        if (liveBean == null) return;
        setContentView(R.layout.activity_camera_streaming);
        // The profile and settings built here are passed to streamingManager.prepare inside
        // initViews, so this call must come first.
        initStreamingSettings();
        initViews();
        setListener();
        initFocusIndicator();
        initChatFragments();
        loadStreamInfo();
        // Runs last; if a permission is missing the request result handler calls
        // checkCapturePermissions and resumeIfPossible again.
        checkCapturePermissions();
    }

    /**
     * Removing first restarts the countdown: calls at t=0 and t=2 s leave one MSG_HIDE_CONTROLS
     * due at t=5 s instead of two.
     */
    final void scheduleHideControls() {
        mHandler.removeMessages(MSG_HIDE_CONTROLS);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also reached from onRequestPermissionsResult once a permission is granted.
        resumeIfPossible();
    }

 /**
  * playState starts as null, not one of these values, until a state callback or request handler
  * sets it.
  */
 enum PlayState {
    	 READY,UNSTART,PLAY,PAUSE,DISCCONNECTED
     };
     
      PlayState playState;
     
      /**
       * Shows the loading view, starts a retry tick, hides the play overlay and resumes the
       * manager; scheduleHideControls then starts the 3 s hide timer.
       */
      final void resumePlayback() {
         loadingView.setVisibility(View.VISIBLE);

         tickReconnectCounter();
         playLayout.setVisibility(View.GONE);
             // 恢复直播
             streamingManager.resume();
         scheduleHideControls();
     }
      
      /**
       * Clearing isPreviewReady stops tap-to-focus and zoom while paused, and removing queued
       * MSG_PAUSE keeps a second pause request from repeating this work.
       */
      final void pausePlayback(){
    	 isPreviewReady = false;
  	   isStarted = false;
  	   mHandler.removeMessages(MSG_PAUSE);
         // 停止直播
         streamingManager.pause();
         playState = PlayState.PAUSE;
         updateUiForState();
    }

    @Override
    protected void onPause() {
        super.onPause();

         // While publishing, pausing goes through the handler so it takes the same path as the play
         // button. In preview the manager is paused directly so the camera is released.
         if(playState == PlayState.PLAY){
        	    mHandler.sendEmptyMessage(MSG_PAUSE);
         }else if(playState == PlayState.PAUSE){
        	    streamingManager.pause();
         }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (streamingManager != null) streamingManager.destroy();
        // Pairs with addObserver in setListener, so the notifier no longer delivers chat to a
        // destroyed activity.
        LiveChatNotifier.getInstance().removeObserver(this);
    }

      /**
       * Wrapped in runOnUiThread so it can be called straight from the streaming state callbacks.
       */
      protected void setRecordingPressed(boolean record) {
          runOnUiThread(new PressStateRunnable(this,record));
      }

      protected void setControlsEnabled(boolean enable) {
          runOnUiThread(new RecordingButtonEnableTask(this,enable));
      }

    /**
     * Delivers MSG_START_STREAMING 50 ms later.
     */
    protected void scheduleStartStreaming() {
        mHandler.removeCallbacksAndMessages(MSG_START_STREAMING);
        Message message = mHandler.obtainMessage(MSG_START_STREAMING);
        long delay = 50L;
        mHandler.sendMessageDelayed(message, delay);
    }
    
    /**
     * Delivers MSG_STOP_STREAMING 50 ms later.
     */
    protected void scheduleStopStreaming() {
        mHandler.removeCallbacksAndMessages(MSG_STOP_STREAMING);
        Message message = mHandler.obtainMessage(MSG_STOP_STREAMING);
        long delay = 50L;
        mHandler.sendMessageDelayed(message, delay);
    }

    @Override
    public boolean onRecordAudioFailedHandled(int err) {
        // Switches the encoder to hardware video only and restarts streaming, so the publish
        // continues without audio; returning true reports the failure as handled.
        streamingManager.updateEncodingType(AVCodecType.HW_VIDEO_CODEC);
        streamingManager.startStreaming();
        return true;
    }

    @Override
    public boolean onRestartStreamingHandled(int err) {
        Log.i(TAG, "onRestartStreamingHandled");
        // Returns whether the manager accepted the restart.
        return streamingManager.startStreaming();
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // Returns the first size whose height is at least 480, in list order: heights [240, 480,
        // 720] pick the 480 entry. A null list or one with no such size returns null.
        if (list != null) {
            for (Camera.Size s : list) {
                if (s.height >= 480) {
                    return s;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i(TAG,"onSingleTapUp X:"+e.getX()+",Y:"+e.getY());
        if (isPreviewReady) {
            // init manual fucus indicator.
            initFocusIndicator();//点击后显示取景框
            streamingManager.doSingleTapUp((int)e.getX(), (int)e.getY());
            return true;
        }
        return false;
    }

    @Override
    public boolean onZoom(float deltaRatio) {
        if (isPreviewReady && streamingManager.isZoomSupported()) {
            // Scales the gesture ratio by maxZoom and clamps to [0, maxZoom]: with maxZoom 60,
            // ratio 0.5 gives 30 and ratio 1.3 gives 78, clamped to 60.
            zoomLevel = (int) (maxZoom * deltaRatio);
            zoomLevel = Math.min(zoomLevel, maxZoom);
            zoomLevel = Math.max(0, zoomLevel);

            Log.d(TAG, "zoom ongoing, scale: " + zoomLevel + ",factor:"+deltaRatio+",maxZoom:"+maxZoom);

            // Only one MSG_ZOOM is queued at a time; calls while one is pending just update
            // zoomLevel and return false.
            if (!mHandler.hasMessages(MSG_ZOOM)) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ZOOM), ZOOM_INTERVAL_MS);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Log.i(TAG,"view!!!!:"+view);
     }

    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotatedDegrees, int fmt, long tsInNanoTime) {
        Log.i(TAG,"onPreviewFrame "+width+"x"+height+",fmt:"+(fmt == PLFourCC.FOURCC_I420?"I420":"NV21")
                +",ts:"+tsInNanoTime+",rotation:"+rotatedDegrees);
        // The frame buffer is only logged here and not changed.
        return true;
    }

    @Override
    public void onSurfaceCreated() {
        Log.i(TAG,"onSurfaceCreated");
        // The GL context is ready at this point, so the frame processor sets up its resources now
        // and releases them in onSurfaceDestroyed.
        frameProcessor.initialize(this);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        Log.i(TAG,"onSurfaceChanged width:"+width+",height:"+height);
        frameProcessor.updateSurfaceSize(width,height);
    }

    @Override
    public void onSurfaceDestroyed() {
        Log.i(TAG,"onSurfaceDestroyed");
        frameProcessor.release();
    }

    @Override
    public int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix) {
        // The texture returned by frameProcessor is what the SDK draws; transformMatrix is not
        // passed on.
        int processedTexId = frameProcessor.drawFrame(texId, texWidth, texHeight);
        return  processedTexId;
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int size, long tsInNanoTime, boolean isEof) {
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {
          // Stream status may arrive off the UI thread, so the view update is posted through
          // runOnUiThread.
          runOnUiThread(new StreamStatusUpdateTask(this,streamStatus));
    }

    final void updateEnabledState(boolean enabled) {
        runOnUiThread(new FlashLightToastTask(this, enabled));
    }

      @Override
     public void onStateChanged(StreamingState streamingState, Object extra) {
    	  Log.i(TAG,"StreamingState streamingState:"+streamingState+",extra:"+extra);
    	  // Each branch sets stateText and may post messages or UI tasks; the title task after the
    	  // switch runs for every state.
    	  switch (streamingState) {
        case PREPARING:
        	  stateText = getString(R.string.string_state_preparing);
            break;
        case READY:
        {
        		// Preview is ready but not yet publishing, so the overlay is treated as paused
        		// until STREAMING arrives.
        		playState = PlayState.PAUSE;
      	    mHandler.sendEmptyMessage(MSG_READY);        		
            tickReconnectCounter();
            isPreviewReady = true;
            maxZoom = streamingManager.getMaxZoom();
          stateText = getString(R.string.string_state_ready);
          // Publishing starts automatically 50 ms after the preview becomes ready.
          scheduleStartStreaming();
            break;
        }
        case CONNECTING:
        	stateText = getString(R.string.string_state_connecting);
            break;
        case STREAMING:
        {
        	  playState = PlayState.PLAY;
        	   // Cancels pending retry ticks, since the connection is now live.
        	   mHandler.removeMessages(MSG_RETRY_TICK);
               mHandler.sendEmptyMessage(MSG_STREAMING);
        	stateText = getString(R.string.string_state_streaming);
        	setControlsEnabled(true);
              setRecordingPressed(true);
            break;
        }
        case SHUTDOWN:
        	stateText = getString(R.string.string_state_ready);
        	setControlsEnabled(true);
              setRecordingPressed(false /** Not Recording!!! */);
            // restart when shutdown triggered by orientation switching
            if (needsRestart) {
                needsRestart = false;
                scheduleStartStreaming();
            }
            break;
        case IOERROR:
        	logText += "IOERROR\n";
        	stateText = getString(R.string.string_state_ready);
        	setControlsEnabled(true);
            break;
        case UNKNOWN:
        	stateText = getString(R.string.string_state_ready);
            break;
        case OPEN_CAMERA_FAIL:
        	  mHandler.sendEmptyMessage(MSG_OPEN_CAMERA_FAIL);
        	Log.e(TAG,"Open Camera Fail. id:" + extra);
            break;
        case DISCONNECTED:
            logText += "DISCONNECTED\n";
            break;
        case INVALID_STREAMING_URL:
        	Log.e(TAG,"Invalid streaming url:" + extra);
        	break;
        case UNAUTHORIZED_STREAMING_URL:
        	Log.e(TAG,"Unauthorized streaming url:" + extra);
        	logText += "Unauthorized Url\n";
            break;
        case CAMERA_SWITCHED:
        	if (extra != null) {
	        	Log.i(TAG,"current camera id:" + (Integer)extra);	        	
        	}
        	Log.i(TAG,"camera switched");
        	// extra carries the new camera id as an Integer; it is cast here without the null
        	// check used above.
        	final int currentCamId = (Integer)extra;
         runOnUiThread(new CameraIdApplyTask(this,currentCamId));
            break;
        case TORCH_INFO:
        	if (extra != null) {
        		// extra is a Boolean saying whether the current camera has a torch.
        		final boolean isSupportedTorch = (Boolean) extra;      		
        		Log.i(TAG,"isSupportedTorch=" + isSupportedTorch);
        			 runOnUiThread(new TorchVisibilityTask(this,isSupportedTorch));
        	}
            break;
          default:
            break;
        }
             runOnUiThread(new TitleTextUpdateTask(this));
     }

    private void initViews() {
    	   // The comment area gets a fixed pixel height from the live_commont_height dimension.
    	   LinearLayout commont_layout =(LinearLayout)findViewById(R.id.layout_content);
    	   LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) commont_layout.getLayoutParams();
    	   params.height=(int) getResources().getDimension(R.dimen.live_commont_height);
    	   commont_layout.setLayoutParams(params);
     rootView=findViewById(R.id.rootView);
    	  titleView=(TextView)findViewById(R.id.title);
    	  chatTab=(TextView)findViewById(R.id.chat);
    	  introTab=(TextView)findViewById(R.id.intro);
        fullIcon=(ImageView)findViewById(R.id.full);
    	  playIcon=(ImageView)findViewById(R.id.play);
    	  chatIcon=(ImageView)findViewById(R.id.ivChat);
    	  introIcon=(ImageView)findViewById(R.id.ivIntro);
     loadingView=findViewById(R.id.LoadingView);
     commentView =findViewById(R.id.layout_comment_view);
    	 surfaceLayout=(RelativeLayout)findViewById(R.id.layout_surface_view);
    	 videoTitleLayout=(RelativeLayout)findViewById(R.id.layout_video_title);
    	  playLayout=(LinearLayout)findViewById(R.id.layout_play);
    	  playStatusText=(TextView)findViewById(R.id.playStatus);
     previewLayout = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
     previewView = (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
     // Preview height keeps a 16:9 ratio to the screen width: a 1080 px width gives 1080*9/16 =
     // 607 after integer division.
     int height=XwgcApplication.getInstance().screenWidth * 9/16;
     RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,height);
    	 layoutParams.addRule(RelativeLayout.BELOW, videoTitleLayout.getId());
    	 surfaceLayout.setLayoutParams(layoutParams);
    	 previewLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
    	 
    	 android.widget.FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, height);
    	 previewView.setLayoutParams(layoutParams2);
    	 
     // The manager binds to the preview layout and view and uses hardware video and audio
     // encoding; prepare consumes the settings from initStreamingSettings, which must not be null
     // here.
     streamingManager = new MediaStreamingManager(LiveStreamingActivity.this, previewLayout, previewView, AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
     streamingManager.prepare(cameraSetting, microphoneSetting, null, streamingProfile);
     muteButton = (Button) findViewById(R.id.mute_btn);
     toggleRecordingButton = (Button) findViewById(R.id.toggleRecording_button);
     torchButton = (Button) findViewById(R.id.torch_btn);
     cameraSwitchButton = (Button) findViewById(R.id.camera_switch_btn);
     captureButton = (Button) findViewById(R.id.capture_btn);
     fbButton = (Button) findViewById(R.id.fb_btn);
     streamingStatusView = (TextView) findViewById(R.id.streamingStatus);
     logInfoView = (TextView) findViewById(R.id.log_info);
     streamStatusView = (TextView) findViewById(R.id.stream_status);
     titleView = (TextView) findViewById(R.id.title);
    	 sendButton = (Button) findViewById(R.id.send);
     emojiButton=(ImageView) findViewById(R.id.ivEmoj);
     commentEdit = (EmojiconEditText) findViewById(R.id.etComment);
     commentEdit.setTextSize(15);
     emotionLayout=(LinearLayout)findViewById(R.id.LL_emotion);
     contentLayout =(LinearLayout)findViewById(R.id.layout_content);
        emojiButton.setOnClickListener(this);
     // 显示头像布局
        headsLayout=(LinearLayout)findViewById(R.id.layout_heads);
        // Each control gets its own listener object holding this activity; their actions are
        // defined in those classes.
        fbButton.setOnClickListener(new StreamingFaceBeautyClickListener(this));
        muteButton.setOnClickListener(new StreamingMuteClickListener(this));
        toggleRecordingButton.setOnClickListener(new StreamingToggleListener(this));
        torchButton.setOnClickListener(new TorchButtonListener(this));
        cameraSwitchButton.setOnClickListener(new StreamingCameraSwitchClickListener(this));
        captureButton.setOnClickListener(new StreamingCaptureClickListener(this));
        orientationButton = (Button) findViewById(R.id.orientation_btn);
        orientationButton.setOnClickListener(new StreamingOrientationClickListener(this));
     SeekBar seekBarBeauty = (SeekBar) findViewById(R.id.beautyLevel_seekBar);
     seekBarBeauty.setOnSeekBarChangeListener(new StreamingBeautySeekBarListener(this));
     titleView.setText(liveBean.getTitle());
     // Sets the button labels from the current flags; updateUiForState then draws the overlay,
     // which returns early while playState is still null.
     updateStatusLabels();
     updateUiForState();
    }

    private void setListener(){
        // Registers for chat messages; onDestroy removes the registration.
        LiveChatNotifier.getInstance().addObserver(this);
    		rootView.addOnLayoutChangeListener(this);
     previewView.setListener(this);
     sendButton.setOnClickListener(this);

     playLayout.setOnClickListener(this);
     findViewById(R.id.close).setOnClickListener(this);
    	  // When playState is UNSTART the SDK callbacks and the full-screen, tab and touch
    	  // listeners are not wired.
    	  if(playState!=null && playState==PlayState.UNSTART) return;
    	 streamingManager.setStreamingStateListener(this);
         streamingManager.setSurfaceTextureCallback(this);
         streamingManager.setStreamingSessionListener(this);
         streamingManager.setStreamStatusCallback(this);
         streamingManager.setStreamingPreviewCallback(this);
         fullIcon.setOnClickListener(this);
         findViewById(R.id.layout_chat).setOnClickListener(this);
         findViewById(R.id.layout_intro).setOnClickListener(this);
         previewView.setOnTouchListener(new StreamingShowControlsTouchListener(this));
         commentEdit.setOnTouchListener(new StreamingHideControlsTouchListener(this));
    }
    private void initData() {
        	// The caller must pass a Serializable LiveBean under "live_bean"; without it the
        	// activity closes itself.
        	liveBean = (LiveBean) this.getIntent().getSerializableExtra("live_bean");
        if(liveBean == null){
        		this.finish();
        		return;
        }
        initStartTime();
    }
    

    

    private void updateStatusLabels() {
        updateFbButtonText();
        if (cameraSetting != null) {
            // Guarded because initStreamingSettings may have failed and left cameraSetting null.
            applyCameraId(cameraSetting.getReqCameraId());
        }

        // captureButton
        captureButton.setText("Capture");
        updateFbButtonText();
        updateMuteButtonText();
        updateOrientationLabel();
    }

    private void updateOrientationLabel() {
        // The label names the orientation a press will switch to, not the current one.
        if (isPortrait) {
            orientationButton.setText("Land");
        } else {
            orientationButton.setText("Port");
        }
    }

    protected void initFocusIndicator() {
        // Binds the focus indicator to the manager only on the first call; later calls do nothing.
        if (focusRotateLayout == null) {
            focusRotateLayout = (RotateLayout) findViewById(R.id.focus_indicator_rotate_layout);
            streamingManager.setFocusAreaIndicator(focusRotateLayout, focusRotateLayout.findViewById(R.id.focus_indicator));
        }
    }

    final void updateFbButtonText() {
        // Null checks let these run before the buttons are looked up in initViews.
        if (fbButton != null) {
            fbButton.setText(isFbEnabled ? "FB Off" : "FB On");
        }
    }

    final void updateMuteButtonText() {
        if (muteButton != null) {
            muteButton.setText(isMuted ? "Unmute" : "Mute");
        }
    }

    final void applyCameraId(int camId) {
        if (cameraSwitchButton == null) {
            return;
        }
    }

    /**
     * Posted on mHandler by the full-screen button and by back press in landscape; it stops the
     * stream, re-applies the profile, rotates the activity and tells the manager the orientation
     * changed.
     */
    class OrientationSwitchTask implements Runnable {
        private OrientationSwitchTask() {}

        @Override
        public void run() {
            Log.i(TAG, "isEncOrientationPort:" + isPortrait);
            // The stop is delivered 50 ms later; because needsRestart is flipped next, the
            // resulting SHUTDOWN state restarts the stream.
            scheduleStopStreaming();
            // Toggled rather than set: from false one switch makes it true, and SHUTDOWN clears it
            // again after scheduling the restart.
            needsRestart = !needsRestart;
            isPortrait = !isPortrait;
            if (!StringUtil.isEmpty(publishUrl)) {
                try {
                    streamingProfile.setPublishUrl(publishUrl);
                    streamingManager.setStreamingProfile(streamingProfile);
                } catch (Exception e) {
                    // no-op
                }
            }
              LiveStreamingActivity.this.setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // NOTE: notify stream encoding orientation changed
            streamingManager.notifyActivityOrientationChanged();
              updateOrientationLabel();
            Log.i(TAG, "EncodingOrientationSwitcher -");
        }
    }
    
    class CameraSwitchTask implements Runnable {
        private CameraSwitchTask() {}

        @Override
        public void run() {
            // Cycles through the device's cameras: with two cameras the index goes 0, 1, 0, and so
            // on.
            cameraFacingIndex = (cameraFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            // Maps the index to a facing id by ordinal; any index that is neither the back nor the
            // front ordinal becomes CAMERA_FACING_3RD.
            if (cameraFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (cameraFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }
            Log.i(TAG, "switchCamera:" + facingId);
            streamingManager.switchCamera(facingId);
        }
    }

    class CaptureFrameTask implements Runnable {
        final LiveStreamingActivity activity = LiveStreamingActivity.this;
        private CaptureFrameTask() {}

        @Override
        public void run() {
            // The millisecond timestamp keeps file names distinct between captures.
            final String fileName = "PLStreaming_" + System.currentTimeMillis() + ".jpg";
            // Asks the manager for a 100x100 frame; the callback receives the file name to save
            // under.
            streamingManager.captureFrame(100, 100, new FrameCaptureCallback(this, fileName));
        }
    }
      final void saveFrame(String fileName, Bitmap bitmap) throws IOException {
        // Does nothing when external storage is not mounted; otherwise writes to the storage root.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // Quality 100 JPEG; the bitmap is recycled right after compressing, so callers
                // must not use it afterwards.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bitmap.recycle();
            } finally {
                // The finally block closes the stream even when compress throws; errors opening or
                // closing the file reach the caller as IOException.
                if (bos != null) bos.close();
            }
            final String info = "Save frame to:"+Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName;
           
                runOnUiThread(new StreamingEmptyRunnable(this));
        }
    }
      private static DnsManager createDnsManager() {
          // Builds a DNS manager that resolves names over HTTP, listing the same resolver three
          // times.
          IResolver resolver = new com.qiniu.android.dns.http.DnspodFree();
          return new DnsManager(NetworkInfo.normal, new IResolver[]{resolver, resolver, resolver});
      }
   /**
    * Prefers a third camera, then the back camera; the front camera is returned as a fallback
    * without checking that it exists.
    */
   private CAMERA_FACING_ID chooseCameraFacing() {
        if (CameraStreamingSetting.hasCameraFacing(CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CAMERA_FACING_ID.CAMERA_FACING_3RD;

        }
        if (CameraStreamingSetting.hasCameraFacing(CAMERA_FACING_ID.CAMERA_FACING_BACK)) {
            return CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }

        return CAMERA_FACING_ID.CAMERA_FACING_FRONT;
    }
   private void loadLiveInfo() {
	   // Sends the device UUID with the live and topic ids; PublishResultHandler receives the
	   // result.
	   GdnxHttpApi.getInstance().publishLive(this, AppUtil.getUuid(getApplicationContext()),
	    liveBean.getLid(), liveBean.getTopoid(), new PublishResultHandler(this,this));
   }
    
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Both emoji callbacks edit commentEdit through the EmojiconsFragment helpers.
        EmojiconsFragment.backspace(commentEdit);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(commentEdit, emojicon);
    }
    
    /**
     * Pins the content area at its current pixel height with zero weight, so the layout does not
     * jump while the keyboard and emoji panel swap.
     */
    private void freezeContentHeight() {
   	 LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout
					.getLayoutParams();
			params.height = contentLayout.getHeight();
			params.weight = 0.0f;
    }
    
    private void postCommentRefresh() {
    	// Schedules StreamingWeightRunnable 200 ms later, after the keyboard or panel change has
    	// settled.
    	commentEdit.postDelayed(new StreamingWeightRunnable(this), 200);
    }

    /**
     * 显示or隐藏表情
     */
    public void toggleEmojiPanel() {
		// Three cases: panel open closes it and shows the keyboard; keyboard open freezes the
		// height, hides it and opens the panel; neither open opens the panel without freezing.
		if (emotionLayout.isShown()) {//隐藏表情
			freezeContentHeight();
			hideEmojiPanel(true);
			postCommentRefresh();

		} else {
			if(ToastUtil.isKeyboardShown(this)){//隐藏键盘
				freezeContentHeight();//压缩到无弹簧的高度
				hideKeyboardThenShowPanel();
				 postCommentRefresh();
			}else{
				 hideKeyboardThenShowPanel();
			}

		}
	}
    /**
     * 隐藏软键盘，显示表情
     */
  private void hideKeyboardThenShowPanel(){
	  ToastUtil.hideKeyboard(commentEdit);//隐藏键盘
	  // The 100 ms delay gives the keyboard time to close before StreamingSoftInputRunnable runs.
	  emotionLayout.postDelayed(new StreamingSoftInputRunnable(this), 100);
  }
    /**
     * 隐藏表情
     * @param showKeyboard 为true时弹出键盘，否则隐藏键盘
     */
     final void hideEmojiPanel(boolean showKeyboard) {
		if (emotionLayout.isShown()) {
			emotionLayout.setVisibility(View.GONE);
		}
		if (showKeyboard) {
			ToastUtil.showKeyboard((View) commentEdit);
		} else {
			ToastUtil.hideKeyboard(commentEdit);
		}
	}
	@Override
    public void onClick(View view) {
        // Dispatches on view id; ids not listed are ignored.
        switch(view.getId()){
            case R.id.close:
                confirmExit();
                break;
            case R.id.layout_play:
            	// The play overlay pauses while playing and resumes from paused or disconnected;
            	// in READY, UNSTART or null state a tap does nothing.
            	if(playState == PlayState.PLAY){//播放中
            		mHandler.sendEmptyMessage(MSG_PAUSE);
            	}else if(playState == PlayState.PAUSE || playState == PlayState.DISCCONNECTED ){//已暂停
            		mHandler.sendEmptyMessage(MSG_RESUME);
            		
				}
            	
                break;
            case R.id.full:
            	if(playState == PlayState.PLAY){//播放中
            			// Full screen is only allowed while publishing; removing a pending task
            			// first stops two rapid taps from rotating twice.
            			mHandler.removeCallbacks(orientationTask);//先移除，再发送
                		mHandler.post(orientationTask);
            	}
                break;
            case R.id.send:
                sendComment();
                break;
            case R.id.layout_chat:
                showChatTab();
                break;
            case R.id.layout_intro:
                showIntroTab();
                break;
            case R.id.ivEmoj:
                toggleEmojiPanel();
                break;
            default:
                break;
        }
    }

    private void showChatTab(){
        // Only the chat tab shows the comment input; both fragments stay added and are shown or
        // hidden.
        commentView.setVisibility(View.VISIBLE);
        chatTab.setTextColor(getResources().getColor(R.color.live_orange));
        introTab.setTextColor(getResources().getColor(R.color.white));
        chatIcon.setImageResource(R.drawable.live_chat_selected);
        introIcon.setImageResource(R.drawable.live_info);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.show(chatFragment).hide(introFragment).commit();
    }
    private void showIntroTab(){
        commentView.setVisibility(View.GONE);
        introTab.setTextColor(getResources().getColor(R.color.live_orange));
        chatTab.setTextColor(getResources().getColor(R.color.white));
        chatIcon.setImageResource(R.drawable.live_chat);
        introIcon.setImageResource(R.drawable.live_info_selected);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.show(introFragment).hide(chatFragment).commit();
    }
    private void sendComment(){
        // Surrounding whitespace is trimmed, so a message of only spaces counts as empty.
        String comment = commentEdit.getText().toString().trim();
        if(StringUtil.isEmpty(comment)){
            ToastUtil.showToast(getApplicationContext(),"请输入内容");
            return;
        }
        boolean result = ChatSocketManager.getInstance().sendChat(comment);
        // The input is cleared only on a successful send; on failure the text stays so the user
        // can retry.
        if(result){
            commentEdit.setText("");
            hideEmojiPanel(false);
        }else{
            ToastUtil.showToast(getApplicationContext(),"发送失败，请重试");
        }
    }

    public void confirmExit() {
        //退出确认框
        PopupHelper.getInstance().showLeftRightDialog(this, rootView, new StreamingExitDialogCallback(this), "提示","确定退出直播吗?");
    }

    @Override
    public void onBackPressed() {
        // Back first leaves landscape through the orientation task and asks to exit only from
        // portrait.
        backOrclose(null);
    }

    public void backOrclose(View view) {
        if(getRequestedOrientation() ==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){// 横屏
        	 mHandler.removeCallbacks(orientationTask);
        	mHandler.post(orientationTask);
        }else{
            confirmExit();
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait restores the 16:9 sizing from initViews and the chat, title and data areas;
        // landscape makes the preview fill the screen and shows only the back control.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){//竖屏
            int height=XwgcApplication.getInstance().screenWidth * 9/16;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,height);
            layoutParams.addRule(RelativeLayout.BELOW, videoTitleLayout.getId());
            surfaceLayout.setLayoutParams(layoutParams);
            android.widget.FrameLayout.LayoutParams layoutParams2
             = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, height);
            previewView.setLayoutParams(layoutParams2);
            commentView.setVisibility(View.VISIBLE);
            fullIcon.setImageResource(R.drawable.live_maximize);
            videoTitleLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
           findViewById(R.id.live_back).setVisibility(View.GONE);
        }else{
            fullIcon.setImageResource(R.drawable.live_minimize);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
            surfaceLayout.setLayoutParams(layoutParams);
            android.widget.FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
            previewView.setLayoutParams(layoutParams2);
            commentView.setVisibility(View.GONE);
            videoTitleLayout.setVisibility(View.GONE);
            findViewById(R.id.layout_data).setVisibility(View.GONE);
            findViewById(R.id.live_back).setVisibility(View.VISIBLE);
        }
    }


    LivtChatFramgnet chatFragment;
    LiveIntroFragment introFragment;
    private void initChatFragments(){
        // Both fragments get the same bundle holding the LiveBean; the chat fragment is shown
        // first and the intro fragment starts hidden.
        Bundle bundle = new Bundle();
        bundle.putSerializable("live_bean",liveBean);
        chatFragment = new LivtChatFramgnet();
        introFragment = new LiveIntroFragment();
        chatFragment.setArguments(bundle);
        introFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container,chatFragment);
        fragmentTransaction.add(R.id.fragment_container,introFragment);
        fragmentTransaction.show(chatFragment).hide(introFragment).commit();
    }

    final void tickReconnectCounter() {
        // Counts up to five ticks, one per call, each sending MSG_RETRY_TICK after a second; a
        // call with retryCount already 5 resets it to 0, drops queued ticks and sends
        // MSG_RETRY_EXHAUSTED instead.
        if (retryCount < 5) {
            retryCount++;
            mHandler.sendEmptyMessageDelayed(MSG_RETRY_TICK, 1000);
        } else {
            retryCount = 0;
            mHandler.removeMessages(MSG_RETRY_TICK);
            mHandler.sendEmptyMessage(MSG_RETRY_EXHAUSTED);
        }
    }

    final void markDisconnected() {
        playState = PlayState.DISCCONNECTED;
        updateUiForState();
    }

    public void updateUiForState() {
    	  // The loading view is hidden for every call, even when playState is null.
    	  loadingView.setVisibility(View.GONE);
    	  AppLog.logWarn("videoStatus:"+playState);
            if(playState==null) return;
    	  switch (playState) {
          case PLAY://播放中 
        	  	// PLAY, DISCCONNECTED and UNSTART are skipped if the same state was drawn within
        	  	// 1500 ms: two disconnects 800 ms apart update the overlay only once. PAUSE is
        	  	// always drawn.
        	  	if(System.currentTimeMillis()-lastPlayToggleTime>1500){
        	  		  playIcon.setImageResource(R.drawable.live_pause);
                    playStatusText.setText("暂停直播");
        	  		lastPlayToggleTime = System.currentTimeMillis();
        	  	}
              break;
          case PAUSE://暂停
     	  		  playLayout.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.live_play);
                playStatusText.setText("开始直播");
              break;
          case DISCCONNECTED://已断开
        	  	if(System.currentTimeMillis()-lastDisconnectedTime>1500){
        	  		playLayout.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(R.drawable.live_reload);
                    playStatusText.setText("直播已断开");
        	  		lastDisconnectedTime = System.currentTimeMillis();
        	  	}
              break;
          case UNSTART://未开始
        	  	if(System.currentTimeMillis()-lastUnstartTime>1500){
        	  		playLayout.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(R.drawable.live_play);
                    playStatusText.setText("直播未开始");
        	  		lastUnstartTime = System.currentTimeMillis();
        	  	}
              break;
          default:
              break;
    	  }
    	  // Reached only when playState is non-null, because of the early return above.
    	  scheduleHideControls();
    }


    private void initStartTime(){
    		// The start time is treated as seconds; multiplying by 1000L forces long arithmetic,
    		// so large values do not overflow int.
    		long start_time = liveBean.getLive_start_time()*1000L;
    		DateUtil.isFutureDate(start_time);
    		loadLiveInfo();
    }
    
    private void loadStreamInfo(){
  	   // Fetches live details for the same live and topic ids; StreamingLiveResultHandler receives
  	   // the result.
  	   GdnxHttpApi.getInstance().getLiveResult(this, AppUtil.getUuid(getApplicationContext()),
  	    liveBean.getLid(), liveBean.getTopoid(), new StreamingLiveResultHandler(this,this));
     }
    
    
    //----------------------------------------------------请求各种权限
    public void requestPermission(String permision,int requestCode){
        // Only asks when the permission is missing; the answer arrives in
        // onRequestPermissionsResult with the same request code.
        if(!PermissionUtil.hasPermission(this,permision)){
        	AppLog.logWarn("====permisson111==="+PermissionUtil.hasPermission(this,permision));
            ActivityCompat.requestPermissions(this, new String[] { permision },requestCode);
        }else{
        	AppLog.logWarn("====permisson2222===");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 2 and 4 match the camera and audio requests in checkCapturePermissions; a grant
        // re-checks so the next missing permission is requested, then tries to resume.
        switch (requestCode) {
            case 2:
                try {
                    if (AppUtil.isGrantedResult(grantResults)) {
                        checkCapturePermissions();
                        resumeIfPossible();
                    }else{
                         // A denial is reported to mHandler with its own message code.
                         mHandler.obtainMessage(100021).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 4:
                try {
                    if (AppUtil.isGrantedResult(grantResults)) {
                        checkCapturePermissions();
                        resumeIfPossible();
                    } else {
                         mHandler.obtainMessage(100022).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
    
    private void initStreamingSettings() {
    	 try {
              // Audio at 44100 Hz and 96*1024 = 98304 bps; video at 30 fps and 1000*1024 =
              // 1,024,000 bps.
              AudioProfile aProfile = new AudioProfile(44100, 96 * 1024);

              VideoProfile vProfile = new VideoProfile(30, 1000*1024, 48);
              AVProfile avProfile = new AVProfile(vProfile, aProfile);
             streamingProfile = new StreamingProfile();
             // Encodes at a preferred 960x544 in landscape, with adaptive bitrate and frame-rate
             // control and the DNS manager from createDnsManager.
             streamingProfile.setVideoQuality(11)
                     .setAudioQuality(11)
                     .setPreferredVideoEncodingSize(960, 544)
                     .setEncodingSizeLevel(1)
                     .setEncoderRCMode(EncoderRCModes.BITRATE_PRIORITY)
                     .setAVProfile(avProfile)
                     .setDnsManager(createDnsManager())
                     .setAdaptiveBitrateEnable(true)
                     .setFpsControllerEnable(true)
                     .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                     .setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND)
                     .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

              CAMERA_FACING_ID cameraFacingId = chooseCameraFacing();
             // Seeds cameraFacingIndex so CameraSwitchTask cycles from the camera chosen here.
             cameraFacingIndex = cameraFacingId.ordinal();
              cameraSetting = new CameraStreamingSetting();
              cameraSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)
                      .setContinuousFocusModeEnabled(true)
                      .setRecordingHint(false)
                      .setCameraFacingId(cameraFacingId)
                      .setBuiltInFaceBeautyEnabled(true) // Using sdk built in
                                                         // face beauty algorithm
                      .setResetTouchFocusDelayInMs(3000)
                      .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE)
                      .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                      .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(1.0f, 1.0f, 0.8f))
                      .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
              // Matches the built-in face beauty enabled above, so the FB button label starts as
              // "FB Off".
              isFbEnabled = true;

              microphoneSetting = new MicrophoneStreamingSetting();
              microphoneSetting.setBluetoothSCOEnabled(false);
          } catch (Exception e) {
              // A failure here is only printed, which can leave the profile or settings null when
              // initViews prepares the manager.
              e.printStackTrace();
          }
	}
   
    //检查启动直播所需要的权限
	  private void checkCapturePermissions(){
	        // Asks for one permission at a time: camera first, and audio only once camera is
	        // granted; the result handler calls this again to move to the next one.
	        if(!PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)){
	            //请求拍照权限
	            requestPermission(Manifest.permission.CAMERA, 2);
	            return;
	        }

	        if(!PermissionUtil.hasPermission(this,Manifest.permission.RECORD_AUDIO)){
	            //请求录音权限
	            requestPermission(Manifest.permission.RECORD_AUDIO,4);
	            return;
	        }
	    	   
     }
	  
	  private void resumeIfPossible() {
		   // Nothing resumes for a live that has not started.
		   if(playState!=null && playState==PlayState.UNSTART) return;
		  mHandler.sendEmptyMessage(MSG_RESUME);
     // If the activity was set to portrait while the encoding flag says landscape, the landscape
     // request is restored.
     if (getRequestedOrientation() ==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
     	  && !isPortrait) {
     	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
     }
		
	}

		@Override
		public void onLiveChatReceived(LiveChatRec bean) {
                 // Each received chat message may add its sender's avatar to the head strip.
                 addChatFace(bean);
		}




        /**
         * 每个头像地址只在头像栏中添加一次
         */
        private void addChatFace(LiveChatRec bean){
            if(bean!=null && !StringUtil.isEmpty(bean.getFrom_client_face())){
                AppLog.logWarn("face:"+new Gson().toJson(bean));
                // Looks the URL up in circleFaces; only a URL not seen before is recorded and gets
                // a new avatar view.
                if(StringUtil.isEmpty(circleFaces.get(bean.getFrom_client_face()))){
                    circleFaces.put(bean.getFrom_client_face(),bean.getFrom_client_face());
                    AppLog.logWarn("face:"+bean.getFrom_client_face());
                    ImageUtils.getContactThumbUrl(bean.getFrom_client_face(),40);
                    CircleImageView imageView = new CircleImageView(this);
                    ImageLoader.getInstance().displayImage(bean.getFrom_client_face(),imageView);
                    // The avatar is 80x80 px with a 10 px right margin and is centered vertically;
                    // ImageLoader fills it from the URL.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, 80);
                    params.gravity= Gravity.CENTER_VERTICAL;
                    params.setMargins(0,0,10,0);
                    headsLayout.addView(imageView,params);
                }
            }
        }

    }
