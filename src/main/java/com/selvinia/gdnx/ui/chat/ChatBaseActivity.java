/*
 * Runs the shared chat screen that concrete chat activities extend. It builds the input bar with
 * its text, emoji, voice and expand panels. It records voice while a finger is held on the voice
 * panel and pages message history from LitePal into messageList. It keeps that list current from
 * observer callbacks and switches the audio mode from the proximity sensor. The activity is itself
 * the listener for nearly every view, sensor and notifier, and most UI refreshes are numeric codes
 * posted to mHandler and handled by ChatBaseHandler. Subclasses supply message creation and
 * sending through the abstract methods near the end. findViews must run before onResume, because
 * onResume uses sensorManager and the input views it looks up.
 */
package com.selvinia.gdnx.ui.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.ImageTaskParam;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.constants.AppConstants;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.MainActivity;
import com.selvinia.gdnx.ui.action.BoolInfoCallback;
import com.selvinia.gdnx.ui.action.LevelCallback;
import com.selvinia.gdnx.ui.action.VideoCallback;
import com.selvinia.gdnx.ui.adapter.ChatMessageAdapter;
import com.selvinia.gdnx.ui.adapter.ExpandApapter;
import com.selvinia.gdnx.ui.adapter.MessageWrapper;
import com.selvinia.gdnx.ui.observer.ChatListObserver;
import com.selvinia.gdnx.ui.observer.ChatListSubject;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.observer.MessageNotifier;
import com.selvinia.gdnx.ui.observer.MessageObserver;
import com.selvinia.gdnx.ui.observer.SessionObserver;
import com.selvinia.gdnx.ui.observer.TargetDataObserver;
import com.selvinia.gdnx.ui.observer.TargetSubject;
import com.selvinia.gdnx.ui.chat.microvideo.MicroVideoPlayFragment;
import com.selvinia.gdnx.ui.chat.microvideo.RecordVideoNewFragment;
import com.selvinia.gdnx.ui.photo.album.PhotoListActivity;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.FileUtils;
import com.selvinia.gdnx.util.NotificationHelper;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.audio.AudioDurationUtil;
import com.selvinia.gdnx.util.audio.VoiceRecorder;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.chatdb.VoicePlayer;
import com.selvinia.gdnx.util.image.FileUploader;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.popubwindow.RecordPopview;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * Abstract base for chat screens. Because the class implements the click, touch, scroll, text,
 * focus, sensor and observer interfaces itself, setListener, setupInputListeners and
 * registerListeners can pass `this` everywhere, and all events land in the methods below.
 */
public abstract  class  ChatBaseActivity extends BaseActivity implements OnClickListener,EmojiconGridFragment.OnEmojiconClickedListener,EmojiconsFragment.OnEmojiconBackspaceClickedListener,OnTouchListener,OnItemClickListener,TextWatcher,MessageObserver, ChatListObserver,OnScrollListener, OnFocusChangeListener, SensorEventListener, LevelCallback,TargetDataObserver, BoolInfoCallback, VideoCallback,MediaObserver {
    /**
     * Chat row loaded by id in loadChatData; loadMoreMessages pages only while it is non-null,
     * because it needs the chat's tag.
     */
    private Chat currentChat;
    /**
     * Obtained in findViews; onSensorChanged and onPause switch it between normal and in-call
     * mode.
     */
    private AudioManager audioManager;
    private SensorManager sensorManager;
    /**
     * Default proximity sensor, which may be null on devices without one; onSensorChanged checks
     * for that before comparing readings.
     */
    private Sensor proximitySensor;
    /**
     * Not assigned in this class; resetChatState, jumpToUnread, exitSelectMode and rightMarkClick
     * check it for null, while the message callbacks call into it directly.
     */
    protected ChatMessageAdapter chatAdapter;
    protected ExpandApapter expandAdapter;

    /**
     * Set to true when showVoicePanel or toggleEmotionPanel replaces the keyboard with a panel;
     * toggleVoicePanel reads it to decide between opening the voice panel and returning to the
     * keyboard.
     */
    boolean voiceMode = false;
    boolean keyboardShown = false;
    /**
     * Reset to true on each touch of the voice panel and cleared by updateRecordHover once the
     * finger leaves the circle; finishRecording sends the clip only while it is true.
     */
    boolean recordInRange = true;
    /**
     * SMS input mode, switched on by setSmsHint. It sends the send button to sendSmsMessage
     * instead of sendChatMessage, enables the 181-character warning, and is cleared by the emoji
     * and voice toggles.
     */
    boolean smsEnabled = false;
    /**
     * True from a voice-panel ACTION_DOWN until cancelRecording; while true, dispatchTouchEvent
     * also feeds UP and MOVE events to the recording logic.
     */
    boolean recording = false;
    /**
     * Raised during onResume; onMessageAdded ignores send-type-1 messages while it is set, and
     * ChatLoadTask clears it after loading a page.
     */
    boolean isRefreshing = false;
    /**
     * Tracks whether the list is being dragged, so onMessageAdded can pick a different handler
     * code and avoid jumping the view.
     */
    boolean isScrolling;
    boolean inputActive;
    /**
     * Set when the screen is opened on a new target. It makes page loads search for highlightKeyId
     * and makes ChatLoadTask register the observers once loading finishes.
     */
    boolean needScrollToTarget = false;

    float lightValue;
    long lastTime;
    /**
     * Circle around the voice panel, computed on ACTION_DOWN. For example, a panel at screen (100,
     * 1500) that is 200 px wide gives radius 100 and centre (200, 1600); the vertical centre also
     * uses half the width.
     */
    int touchCenterX = 0;
    int touchCenterY = 0;
    int touchRadius = 0;
    public int lastMode;
    public int sessionId = 0;
    /**
     * Offset of the next history page. It goes up by 10 after each non-empty page, returns to 0 in
     * resetChatState, and ChatLoadTask raises it to the adapter's unread count.
     */
    int loadedOffset = 0;
    /**
     * Written by onScroll; a value of 0 at scroll idle is what triggers loading older messages.
     */
    int firstVisibleIndex = 0;
    /**
     * Number of LitePal rows with this sid, counted in loadChatData. It is incremented for each
     * added message of this session and zeroed when everything is deleted; paging stops once
     * messageList reaches it.
     */
    int totalMessageCount = 0;
    int lastVisibleIndex = 0;
    int spareOffset;
    int spareIndex;
    int unusedCount = 0;
    /**
     * Unread count taken from Chat.getIsnew; 10 or more shows the skip banner, and jumpToUnread
     * uses it to position the list.
     */
    int newMessageCount = 0;
    /**
     * Chat kind used throughout: 2 selects the group background and group SMS hint, 1 the
     * single-contact hint, and 3 shows the menu button. It is never assigned in this class, so it
     * stays 0 unless a subclass sets it.
     */
    int messageType = 0;
    /**
     * List size captured just before a scroll-triggered reload is scheduled.
     */
    int previousCount = 0;
    int touchRawX = 0;
    int touchRawY = 0;

    float rawFloat1=0;
    float rawFloat2=0;
    float rawFloat3=0;
    float rawFloat4=0;
    float rawFloat5=0;

    /**
     * Path returned by VoiceRecorder.startRecording on touch down; finishRecording and
     * sendVoiceMessage read the clip from it.
     */
    String voiceFilePath = "";
    String userIdentity = "";
    String userAccount = "";
    /**
     * Conversation partner id from the "targetId" extra; onResume compares the latest intent's
     * value with it to detect a switch to another chat.
     */
    String targetId = "";
    String newTargetId = "";
    /**
     * The "from" extra; handleBack checks it for the values "select_contact", "send_sms" and
     * "push".
     */
    String fromSource = "";
    /**
     * Title passed to resolveChatId when forwarding; it is not assigned in this class.
     */
    String transferTarget = "";
    String spareString = "";
    /**
     * The "key_id" extra; scrollToTargetMessage matches it against String.valueOf(message id).
     */
    String highlightKeyId="";
    /**
     * Messages shown by the adapter, sorted by MessageTimeComparator. Older pages are inserted at
     * index 0 and then the whole list is re-sorted; the same list object is handed to
     * chatAdapter.setMessages.
     */
    protected List<MessageInfo> messageList = new ArrayList<>();
    public int pendingCount = 0;
    /**
     * Position of the message matching highlightKeyId; it stays -1 until scrollToTargetMessage
     * finds one.
     */
    public int highlightIndex = -1;
    /**
     * Latest media selection from onMediaListChanged, stored before handler code 10014 is posted.
     */
    List<MediaData> selectedMedia;
    
    /**
     * List header inflated in findViews; more_text and more_loading_layout are looked up lazily
     * inside it.
     */
    View loadingHeaderView;
    protected Button voiceButton;
    protected Button emotionButton;
    protected Button expandButton;
    protected Button sendButton;
    protected Button inputButton;
    protected Button menuFirstButton;
    protected Button menuSecondButton;
    protected Button menuThirdButton;
    protected Button auxButtonW;
    protected Button auxButtonX;
    protected GridView expandGridView;
    private TextView moreTextView;
    protected EmojiconEditText inputEditText;
    protected ListView messageListView;
    protected ImageView chatBackgroundView, menuLineView, voiceImageButton, keywordStatusView, voiceBackView;
    protected LinearLayout inputBarLayout, expandLayout, emotionLayout, voiceLayout, bottomNotifLayout, bottomMenuLayout,
            favLayout, commentLayout, shareLayout, skipLayout;
    protected TextView commentTextView, unreadTextView, favourTextView, recordTextView;
    protected Button menuButton,notifInputButton;

    @SuppressLint("HandlerLeak")
    public WeakRefHandler mHandler = new ChatBaseHandler(this, this);
    RelativeLayout contentLayout;
    /**
     * Non-null only while a recording popup exists. It is created on touch down when recording
     * returned a path; handleBack cancels recording instead of leaving while it is set.
     */
    RecordPopview recordPopView;
    protected LinearLayout extraLayout, baseBottomBarLayout;

    /**
     * Filled lazily by getMoreLoadingLayout.
     */
    public LinearLayout unusedLayout,moreLoadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        isRefreshing = true;
        // Applies only when a target is already known; onNewIntent stores the latest intent so
        // getIntent returns it here.
        if (!StringUtil.isEmpty(targetId) && getIntent().getExtras() != null) {
            newTargetId = getIntent().getExtras().getString("targetId");
            if (!StringUtil.isEmpty(newTargetId) && !newTargetId.equals(targetId)) {
                targetId = newTargetId;
                // The reset must come before loadChatData, which re-reads sid, targetId and key_id
                // from the new intent; the delayed scheduleTargetScroll then loads the first page.
                resetChatState();
                loadChatData();
                needScrollToTarget = true;
                scheduleTargetScroll();
            }
        }
        NotificationHelper.cancelNotification(getApplicationContext());
        isRefreshing = false;
        // Posts ChatBaseHideInputRunnable 100 ms later.
        inputEditText.postDelayed(new ChatBaseHideInputRunnable(this), 100);
    }

    /**
     * Always rewinds paging to offset 0. Only when an adapter exists does it also drop the
     * adapter's page index, selection and messages and start a new messageList.
     */
    private void resetChatState() {
        loadedOffset = 0;
        com.selvinia.gdnx.ui.adapter.ChatMessageAdapter adapter = chatAdapter;
        if (adapter != null) {
            adapter.pageIndex = 0;
            adapter.selectMode = false;
            adapter.selectedMessages = null;
            adapter.messages = null;
            messageList = new ArrayList<>();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback and the proximity listener so audio mode is not switched while paused,
        // puts the audio mode back to normal (speaker), and removes any fragment still in
        // fragment_container. Any exception in this block is ignored so pause always completes.
        try {
            // The try block ensures a failure in any step cannot stop onPause from returning.
            ToastUtil.setRecordingState(getApplicationContext(), false);
            // The session is marked read each time the screen is paused.
            ChatMessageUtil.markChatRead(sessionId);
            VoicePlayer.stopPlaying();
            sensorManager.unregisterListener(this);
            setSpeakerAudioMode();
            hideSoftInput();
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                // commitAllowingStateLoss avoids the IllegalStateException a normal commit throws
                // if the state has already been saved.
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                AppLog.logWarn("11111112222");
            }

        } catch (Exception e) {
        }
    }

    /**
     * Swaps the input bar out for the bottom menu; showInputPanel reverses this.
     */
    public void showBottomMenu() {
        bottomMenuLayout.setVisibility(View.VISIBLE);
        inputBarLayout.setVisibility(View.GONE);
    }

    /**
     * 底部菜单栏
     */
    public void findBottomMenuViews() {
        bottomMenuLayout = (LinearLayout) findViewById(R.id.bottom_LL_bottombar_menu);
        inputButton = (Button) findViewById(R.id.bottom_Button_input);
        menuFirstButton = (Button) findViewById(R.id.bottom_Button_menufirst);
        menuSecondButton = (Button) findViewById(R.id.bottom_Button_menusecond);
        menuThirdButton = (Button) findViewById(R.id.bottom_Button_menuthird);
        inputButton.setOnClickListener(this);

    }

    /**
     * Looks up the notification-style bottom bar; only its input button is wired, and onClick
     * hides that bar when it is pressed.
     */
    public void findBottomNotifViews() {
        bottomNotifLayout = (LinearLayout) findViewById(R.id.baseactivity_bottombarnotif_LL_bottom);
        favLayout = (LinearLayout) findViewById(R.id.baseactivity_bottombarnotif_LL_fav);
        commentLayout = (LinearLayout) findViewById(R.id.baseactivity_bottombarnotif_LL_comment);
        shareLayout = (LinearLayout) findViewById(R.id.baseactivity_bottombarnotif_LL_share);
        notifInputButton = (Button) findViewById(R.id.baseactivity_bottombarnotif_Button_input);
        favourTextView = (TextView) findViewById(R.id.baseactivity_bottombarnotif_TextView_favour);
        commentTextView = (TextView) findViewById(R.id.baseactivity_bottombarnotif_TextView_comment);
        notifInputButton.setOnClickListener(this);

    }

    /**
     * Shows the text field and send button and hides the voice and expand buttons, after wiring
     * the listeners.
     */
    public void showTextInputMode() {
        setupInputListeners();
        voiceButton.setVisibility(View.GONE);
        expandButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh expand adapter on each call and adds this activity as another TextWatcher
     * each time, so calling it twice makes onTextChanged run twice per edit.
     */
    public void setupInputListeners() {
        setupExpandAdapter();
        keyboardShown = true;
        voiceButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        emotionButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);
    }

    private void setupExpandAdapter() {
        // 加载扩展功能面板
        expandAdapter = new ExpandApapter(this);
        expandGridView.setAdapter(expandAdapter);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_Button_input:
                showInputPanel();
                break;
            case R.id.bottom_Button_voice:
                toggleVoicePanel();
                break;
            case R.id.bottom_Button_expand:
                toggleExpandPanel();
                break;
            case R.id.bottom_LL_voice:
                cancelRecording();
                break;
            case R.id.bottom_Button_emotion:
                toggleEmotionPanel();
                break;
            case R.id.bottom_Button_menu:
                showBottomMenu();
                break;
            case R.id.bottom_EditText_input: {
                inputEditText.requestFocus();
                inputEditText.setFocusable(true);
                hideAllPanels();
            }
            break;
            case R.id.baseactivity_bottombarnotif_Button_input:
                bottomNotifLayout.setAnimation(AnimationUtils.loadAnimation( this, R.anim.push_bottom_out));
                inputBarLayout.setAnimation(AnimationUtils.loadAnimation( this, R.anim.push_bottom_in));
                bottomNotifLayout.setVisibility(View.GONE);
                break;
            case R.id.voice_back:
                if (voiceLayout.getVisibility() == View.VISIBLE) {
                    voiceLayout.setVisibility(View.GONE);
                } else {

                    voiceLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_Send:
                if (!smsEnabled) {
                    sendChatMessage();
                } else
                    sendSmsMessage();
                break;
            case R.id.layout_skip:
                jumpToUnread();
                break;
            default:
                break;
        }
    }

    /**
     * Moves the list to the first unread message. For example, with 30 loaded and 12 unread it
     * selects 30 - 12 = 18. With only 8 loaded and 15 unread it first loads the missing rows, then
     * re-sorts and selects size - 15.
     */
    private void jumpToUnread() {
        if (this.chatAdapter != null) {
            this.chatAdapter.setUnReadCount(newMessageCount);
        }

        skipLayout.setVisibility(View.GONE);
        if (this.messageList != null) {
            if (this.messageList.size() > newMessageCount) {
                messageListView.setSelection(this.messageList.size() - newMessageCount);
            } else {
                // Example: 15 unread with loadedOffset 10 gives an offset of 5 for
                // loadUnreadMessages.
                int unreadOffset = newMessageCount - loadedOffset;
                List<MessageInfo> unReadListMessage = ChatMessageUtil.loadUnreadMessages(sessionId, newMessageCount, unreadOffset);
                if (unReadListMessage != null && unReadListMessage.size() > 0) {
                    this.messageList.addAll(0, unReadListMessage);
                }

                this.messageList=sortMessages(this.messageList);
                messageListView.setSelection(this.messageList.size() - newMessageCount);
            }
            mHandler.sendEmptyMessage(10000);
        }
    }

    /**
     * Slides the bottom menu out and the input bar in, showing the text field instead of the voice
     * back icon; the menu button appears only for messageType 3.
     */
    private void showInputPanel() {
        bottomMenuLayout.setAnimation(AnimationUtils.loadAnimation( this, R.anim.push_bottom_out));
        inputBarLayout.setAnimation(AnimationUtils.loadAnimation( this, R.anim.push_bottom_in));
        inputBarLayout.setVisibility(View.VISIBLE);
        bottomMenuLayout.setVisibility(View.GONE);
        inputEditText.setVisibility(View.VISIBLE);
        keywordStatusView.setVisibility(View.VISIBLE);
        voiceBackView.setVisibility(View.GONE);
        if (messageType == 3) {
            menuButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the keyboard and opens the expand panel while closing the emoji and voice panels, or
     * closes the expand panel if it is already shown.
     */
    private void toggleExpandPanel() {
        hideSoftInput();
        inputEditText.requestFocus();
        inputEditText.setFocusable(true);
        inputEditText.setVisibility(View.VISIBLE);
        keywordStatusView.setVisibility(View.VISIBLE);
        voiceBackView.setVisibility(View.GONE);
        if (!expandLayout.isShown()) {
            emotionLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            expandLayout.setVisibility(View.VISIBLE);
        } else {
            expandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each missing permission is requested on its own (code 7, then 9). onRequestPermissionsResult
     * calls this method again on grant, so the chain continues one permission at a time.
     */
    private void toggleVoicePanel() {
        if (!PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            requestPermission(Manifest.permission.RECORD_AUDIO, 7);
            return;
        }

        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 9);
            return;
        }

        inputEditText.requestFocus();
        inputEditText.setFocusable(true);
        if (!voiceMode) {
            hideSoftInput();
            // When no panel is open and SMS mode is off, it starts a recording and posts
            // RecordPermissionRunnable with the returned path 100 ms later; the panel is not
            // opened directly here.
            if (!voiceLayout.isShown() && !smsEnabled) {
                String path = VoiceRecorder.startRecording(this, "02");
                mHandler.postDelayed(new RecordPermissionRunnable(this, path), 100);
            } else {
                voiceButton.setBackgroundResource(R.drawable.mic);
                voiceLayout.setVisibility(View.GONE);
                voiceMode = false;
            }
            if (smsEnabled) {
                smsEnabled = false;
                inputEditText.setHint("");
            }
        } else {
            ToastUtil.hideKeyboard(inputEditText);
            hideAllPanels();
            inputEditText.setVisibility(View.VISIBLE);
            keywordStatusView.setVisibility(View.VISIBLE);
            voiceBackView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the bar into voice mode. The voice button shows the keyboard icon, the expand and emoji
     * panels close, and the text field gives way to the voice back icon.
     */
    final void showVoicePanel() {
        voiceButton.setBackgroundResource(R.drawable.action_keyboard);
        expandLayout.setVisibility(View.GONE);
        emotionLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.VISIBLE);
        voiceMode = true;
        inputEditText.setVisibility(View.GONE);
        keywordStatusView.setVisibility(View.GONE);
        voiceBackView.setVisibility(View.VISIBLE);
    }

    /**
     * Opening the emoji panel while the keyboard is up first freezes the content height, so the
     * list does not jump when the keyboard leaves. It then hides the keyboard and uses delayed
     * runnables to show the panel and restore the layout. Closing it reverses these steps and
     * returns the icons to mic and emoji.
     */
    private void toggleEmotionPanel() {
        smsEnabled = false;
        inputEditText.setHint("");
        inputEditText.requestFocus();
        inputEditText.setFocusable(true);
        inputEditText.setVisibility(View.VISIBLE);
        keywordStatusView.setVisibility(View.VISIBLE);
        voiceBackView.setVisibility(View.GONE);
        if (!emotionLayout.isShown()) {
            voiceLayout.setVisibility(View.GONE);
            voiceButton.setBackgroundResource(R.drawable.action_keyboard);
            emotionButton.setBackgroundResource(R.drawable.bq);
            expandLayout.setVisibility(View.GONE);
            voiceMode = true;
            // Keyboard visibility decides whether the height has to be pinned before switching.
            boolean is = ToastUtil.isSoftKeyboardShown(this);
            if (is) {
                fixContentHeight();
                hideAndShowInput();
                postShowKeyboard();
            } else {
                hideAndShowInput();
            }

        } else {
            fixContentHeight();
            hideEmojiPanel(true);
            postShowKeyboard();
            emotionButton.setBackgroundResource(R.drawable.bq);
            voiceButton.setBackgroundResource(R.drawable.mic);
            voiceMode = false;

        }
    }

    /**
     * Closes every panel and returns to the text field. Transcript mode ALWAYS_SCROLL makes the
     * given list follow its newest rows whenever the data changes.
     */
    public void resetInputPanels(ListView listview) {
        inputEditText.requestFocus();
        inputEditText.setFocusable(true);
        inputEditText.setVisibility(View.VISIBLE);
        keywordStatusView.setVisibility(View.VISIBLE);
        voiceBackView.setVisibility(View.GONE);
        expandLayout.setVisibility(View.GONE);
        emotionLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        voiceButton.setBackgroundResource(R.drawable.mic);
        voiceMode = false;
        if (listview != null) {
            listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }

    /**
     * The null checks let this run before findViews. In SMS mode the voice button keeps the cancel
     * icon set by setSmsHint.
     */
    public void hideAllPanels() {
        if (expandLayout != null)
            expandLayout.setVisibility(View.GONE);
        if (emotionLayout != null)
            emotionLayout.setVisibility(View.GONE);
        if (voiceLayout != null)
            voiceLayout.setVisibility(View.GONE);
        if (voiceButton != null) {
            if (!smsEnabled)
                voiceButton.setBackgroundResource(R.drawable.mic);
        }
        voiceMode = false;
    }

    public void hideBottomBar() {
        inputBarLayout.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        // Inflated without a parent; the layout holds the views that findViews looks up.
        return LayoutInflater.from(this).inflate(R.layout.chat, null);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void findViews() {

        // The system services are fetched here, so onResume and onPause depend on findViews having
        // run first.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        inputBarLayout = (LinearLayout) findViewById(R.id.bottom_LL_bottombar_input);
        expandLayout = (LinearLayout) findViewById(R.id.bottom_LL_expand);
        emotionLayout = (LinearLayout) findViewById(R.id.bottom_LL_emotion);
        voiceLayout = (LinearLayout) findViewById(R.id.bottom_LL_voice);
        voiceImageButton = (ImageView) findViewById(R.id.bottom_ImageButton_voice);
        menuLineView = (ImageView) findViewById(R.id.bottom_ImageView_menuline);
        voiceButton = (Button) findViewById(R.id.bottom_Button_voice);
        emotionButton = (Button) findViewById(R.id.bottom_Button_emotion);
        expandButton = (Button) findViewById(R.id.bottom_Button_expand);
        sendButton = (Button) findViewById(R.id.btn_Send);
        expandGridView = (GridView) findViewById(R.id.bottom_GridView_expand);
        inputEditText = (EmojiconEditText) findViewById(R.id.bottom_EditText_input);

        chatBackgroundView = (ImageView) findViewById(R.id.layout_chat);
        messageListView = (ListView) findViewById(R.id.listview);
        keywordStatusView = (ImageView) findViewById(R.id.keyword_status);
        voiceBackView = (ImageView) findViewById(R.id.voice_back);
        recordTextView = (TextView) findViewById(R.id.tvrecord);
        menuButton = (Button) findViewById(R.id.bottom_Button_menu);
        skipLayout = (LinearLayout) findViewById(R.id.layout_skip);
        unreadTextView = (TextView) findViewById(R.id.tvUnreadMessage);
        baseBottomBarLayout= (LinearLayout) findViewById(R.id.activity_baseactivity_ll_bottombar);
        loadingHeaderView = LayoutInflater.from(this).inflate(R.layout.list_main_progress, null);
        // The loading header goes into the list here. Before Android 4.4, a header must be added
        // before setAdapter.
        messageListView.addHeaderView(loadingHeaderView);

        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        
    }

    @Override
    protected void initData() {
        // Loads the session described by the launching intent.
        loadChatData();

    }

    /**
     * Resolves the session from the intent extras. A sid of 0 falls back to finding the chat by
     * targetId and messageType. It then counts stored messages, shows the skip banner for 10 or
     * more unread, marks the chat read and loads the background. An exception is only printed, so
     * fields set before it keep their values.
     */
    private void loadChatData() {
        try {
            userIdentity = AppUtil.getUuid(getApplicationContext());
            userAccount = AppUtil.getCcid(getApplicationContext());
            sessionId = getIntent().getIntExtra("sid", 0);
            fromSource = getIntent().getStringExtra("from");
            targetId = getIntent().getStringExtra("targetId");
            highlightKeyId = getIntent().getStringExtra("key_id");
            if (sessionId == 0) {
                Chat chatSid = ChatMessageUtil.findChat(targetId, messageType);
                if (chatSid != null) {
                    sessionId = chatSid.getId();
                }
            }
            if (sessionId > 0) {
                totalMessageCount = LitePal.where("sid=?", "" + sessionId)
                        .count(MessageInfo.class);
                updateMuteIcon();
            }
            currentChat = LitePal.find(Chat.class, sessionId);
            if (currentChat != null) {
                newMessageCount = currentChat.getIsnew();
                if (newMessageCount >= 10) {
                    skipLayout.setVisibility(View.VISIBLE);
                    // The text reads as the unread count followed by "unread messages".
                    unreadTextView.setText(newMessageCount + "条未读消息");
                }
                ChatMessageUtil.markChatRead(sessionId);
            }

            loadChatAvatar();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A notify mode of -1 shows the mute icon in the title; any other value hides that icon.
     */
    private void updateMuteIcon() {
        int notifyMode = AppUtil.getNotifyMode(getApplicationContext(), sessionId, "", false);
        if (notifyMode != -1) {
            hideCenterImageView();
        } else {
            changeCenterImageView(R.drawable.icon_mute);
        }
    }

    /**
     * Loads the chat background image for targetId from ChatMessageUtil, or clears the view when
     * no path is stored; messageType 2 selects the group lookup.
     */
    private void loadChatAvatar() {
        boolean isGroup = false;
        if (messageType == 2) {
            isGroup = true;
        }
        String path = ChatMessageUtil.getChatBackground(getApplicationContext(), targetId, isGroup);
        if (!StringUtil.isEmpty(path)) {
            ChatMessageUtil.showScaledImage(getApplicationContext(), path, chatBackgroundView);
        } else {
            chatBackgroundView.setImageDrawable(null);
        }
    }

    @Override
    protected void setListener() {
        chatBackgroundView.setOnTouchListener(this);
        sendButton.setOnClickListener(this);
        expandGridView.setOnItemClickListener(this);
        inputEditText.setOnFocusChangeListener(this);
        inputEditText.setOnTouchListener(this);
        voiceBackView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        skipLayout.setOnClickListener(this);
        voiceLayout.setOnTouchListener(this);
        messageListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        messageListView.setOnTouchListener(this);
        messageListView.setOnScrollListener(this);
    }
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Passes the emoji keyboard's backspace to the shared text field.
        EmojiconsFragment.backspace(inputEditText);
    }
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputEditText, emojicon);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouchEvent(event);

        switch (v.getId()) {
            case R.id.bottom_LL_voice:
                recordInRange = true;
                handleVoiceTouch(v, event);
                break;
            case R.id.listview:
                hideSoftInputPanels();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * ACTION_DOWN stops playback, cancels any recording still running, measures the panel's
     * circle, vibrates and starts a new recording. ACTION_UP finishes the recording and
     * ACTION_MOVE updates the in-range state. Any exception cancels the recording.
     */
    private boolean handleVoiceTouch(View v, MotionEvent event) {

        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ToastUtil.setRecordingState(getApplicationContext(), true);
                    VoicePlayer.stopPlaying();
                    if (recording)
                        cancelRecording();
                    recording = true;
                    int[] location = new int[2];
                    voiceLayout.getLocationOnScreen(location);
                    touchRadius = voiceLayout.getWidth() / 2;
                    touchCenterX = location[0] + touchRadius;
                    touchCenterY = location[1] + touchRadius;
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    long[] pattern = {0, 0, 300, 50}; // OFF/ON/OFF/ON... 执行震动的时间
                    // A repeat index of -1 plays the pattern once.
                    vibrator.vibrate(pattern, -1);
                    voiceFilePath = VoiceRecorder.startRecording(this, "02");

                    // A popup is created only when the recorder returned a path, which is why
                    // later steps treat a null recordPopView as "no popup".
                    if (!StringUtil.isEmpty(voiceFilePath)) {
                        recordPopView = new RecordPopview(this);
                        recordPopView.setListener(this);
                    }

                    return true;
                case MotionEvent.ACTION_UP:
                    finishRecording();
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateRecordHover(event);
                    break;
            }
        } catch (Exception e) {
            cancelRecording();
        }
        return true;
    }

    /**
     * Sends only when the finger was released inside the circle. The file's duration then decides
     * between sending, a permission warning or a "too short" toast. cancelRecording always runs
     * last, so the popup and the recording flag are reset on every path.
     */
    final void finishRecording() {
        AppLog.logWarn("====voice===up=====");
        if (recordInRange) {
            VoiceRecorder.stopRecording();
            if (voiceFilePath != null) {
                try {
                    // A duration of -1 is taken to mean recording was blocked by the system. The
                    // recording is cancelled 200 ms later instead of sending.
                    if (AudioDurationUtil.getDuration(voiceFilePath) == -1) {
                        Toast.makeText(this, "系统已禁止录音，请打开此权限", Toast.LENGTH_SHORT).show();
                        mHandler.postDelayed(new CancelRecordingRunnable(this), 200);
                    } else {
                        // A duration of 1 or more is sent. A shorter clip shows the toast only
                        // when getAmrDuration is strictly between 100 and 1000, and is otherwise
                        // dropped silently.
                        if (AudioDurationUtil.getDuration(voiceFilePath) >= 1) {
                            sendVoiceMessage();
                        } else {
                            if (AudioDurationUtil.getAmrDuration(voiceFilePath) < 1000 && AudioDurationUtil.getAmrDuration(voiceFilePath) > 100) {
                                Toast.makeText(this, "录音时间过短", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        this.cancelRecording();
    }

    /**
     * The subclass builds the voice message from the recorded path and its duration, and
     * FileUploader uploads it for the current messageType.
     */
    private void sendVoiceMessage() {
        MessageInfo message = createVoiceMessage(voiceFilePath, Integer.valueOf(AudioDurationUtil.getDuration(voiceFilePath)));
        FileUploader.create(this).uploadMessageFile(message, messageType);
    }

    /**
     * Compares squared distances, so no square root is needed. With centre (200, 1600) and radius
     * 100, a touch at (260, 1680) gives 3600 + 6400 = 10000 <= 10000 and stays in range, while
     * (300, 1700) gives 20000 and switches to the cancel state.
     */
    private void updateRecordHover(MotionEvent event) {
        if (recordPopView != null) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            if (Math.pow(touchRawX - touchCenterX, 2) + Math.pow(touchRawY - touchCenterY, 2) <= Math.pow(touchRadius, 2)) {
                recordPopView.showNormalState();
                recordTextView.setText(getString(R.string.str_talk_end));
                recordInRange = true;
            } else {
                recordPopView.showCancelState();
                recordInRange = false;
            }
        }
    }

    /**
     * Can be called repeatedly: the popup is dismissed and cleared each time, but the recorder is
     * stopped only while the recording flag is set.
     */
    final void cancelRecording() {
        try
        {
            if (recordPopView != null) {
                recordPopView.dismiss();
            }
            recordPopView = null;
            if (recording) {
                recordTextView.setText(getString(R.string.str_talk));
                VoiceRecorder.stopRecording();
                recording = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard and all three panels; exceptions are only printed.
     */
    protected void hideSoftInputPanels() {
        try {
            hideSoftInput();
            emotionLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            expandLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The text is trimmed, so whitespace-only input keeps the expand button instead of the
        // send button.
        String content = inputEditText.getText().toString().trim();
        if (content.length() != 0) {
            expandButton.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            warnInputLimit(s);
        } else {
            sendButton.setVisibility(View.INVISIBLE);
            expandButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Active only in SMS mode. It checks the untrimmed text and shows the toast again on every
     * change past 181 characters.
     */
    private void warnInputLimit(CharSequence s) {
        //超字提示
        if (smsEnabled) {
            if (s.length() > 181) {
                ToastUtil.showToast(getApplicationContext(), "您最多能输入181个字");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideAllPanels();
        PhotoSelection.getInstance().clearSelected();
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent();
                intent.setClass(this, PhotoListActivity.class);
                intent.putExtra("isclip", 3);
                startActivityForResult(intent, 100);
                break;
            case 1:
                intent = new Intent();
                intent.setClass(this, PhotoListActivity.class);
                intent.putExtra("isclip", 4);
                startActivityForResult(intent, 100);
                break;
            case 2:
                showMediaPopup(view);
                break;
            case 3:
                checkVideoPermissionAndRecord();
                break;
            case 4:
                setSmsHint();
                break;
            default:
                break;
        }
    }

    /**
     * Refuses when there is no camera or not enough cache space. Otherwise it opens
     * RecordVideoNewFragment in fragment_container with the autofocus flag and an output
     * directory, and adds it to the back stack so handleBack can pop it.
     */
    final void startVideoRecord() {
        if (!hasCamera()) {
            Toast.makeText(this, "当前设备没有摄像头,无法进行视频录制!", Toast.LENGTH_LONG).show();
        } else if (!FileUtils.hasEnoughCacheSpace(this)) {
            Toast.makeText(this, "抱歉存储空间不足,无法进行视频录制!", Toast.LENGTH_LONG).show();
        } else {

            boolean isCanAutoFocus = hasAutoFocus();
            // Uses external storage when it is mounted writable, otherwise app-private storage.
            String localMicrovideoPath = getMicroVideoDir(isSdCardMounted());
            Bundle bundle = new Bundle();
            bundle.putBoolean("canautofocus", isCanAutoFocus);
            bundle.putString("localmicrovideopath", localMicrovideoPath);
            RecordVideoNewFragment microVideoFrgment = new RecordVideoNewFragment();
            microVideoFrgment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(4099);
            fragmentTransaction.add(R.id.fragment_container, microVideoFrgment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

    }

    /**
     * Turns on SMS mode and shows the cancel icon. Single chats (type 1) add the contact's mobile
     * number to the hint when the contact is found, group chats (type 2) get the group hint, and
     * other types keep their hint.
     */
    protected void setSmsHint() {
        try {
            voiceButton.setBackgroundResource(R.drawable.cancle);
            smsEnabled = true;
            switch (messageType) {
                case 1:
                    Contactinfo contactInfo = ChatMessageUtil.findContactByCcid(targetId);
                    if (contactInfo != null)
                        inputEditText.setHint(this.getString(R.string.str_send_sms_single) + contactInfo.getMobile());
                    else
                        inputEditText.setHint(this.getString(R.string.str_send_sms_single));
                    break;

                case 2:
                    inputEditText.setHint(this.getString(R.string.str_send_sms_group));
                    break;
                default:

                    break;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void showMediaPopup(View anchor) {
        // OpenLocationCallback receives the menu choice made in the popup.
        PopupHelper.getInstance().showLocationMenu(getApplicationContext(), anchor, new OpenLocationCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (data != null) {
                        String location = data.getStringExtra("location");
                        sendLocation(location);
                    }
                    break;
                case 102:
                    break;
                case 10001:
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        if (!StringUtil.isEmpty(path)) {
                            onFileSaved(path);
                        } else {
                            chatBackgroundView.setImageDrawable(null);
                        }
                    }
                    break;
            }

        }
    }
 //添加图片信息，进行压缩发送
    protected void sendImages(List<MediaData> listImagePath){
        if (listImagePath != null && listImagePath.size() > 0) {
            List<ImageTaskParam> listParams = new ArrayList<ImageTaskParam>();
            for (int i = 0; i < listImagePath.size(); i++) {
                MediaData data = listImagePath.get(i);
                ImageTaskParam imageParam = ImageUtils.prepareImageTask(getApplicationContext(), data.getOriginalDataPath(), "" + sessionId, this.app.displayMetrics.density);
                if (imageParam != null)
                    listParams.add(imageParam);
                else
                    mHandler.sendEmptyMessage(10010);
            }
            
            Message msg = new Message();
            msg.what = 10004;
            msg.obj = listParams;
            mHandler.sendMessage(msg);
            PhotoSelection.getInstance().clearSelected();
        }
    }
    
    /**
     * Same flow as sendImages, except that each item's isNeedCompress flag decides whether
     * ImageUtils compresses it.
     */
    protected void sendImagesCompressed(List<MediaData> listImagePath){
        if (listImagePath != null && listImagePath.size() > 0) {
            List<ImageTaskParam> listParams = new ArrayList<ImageTaskParam>();
            for (int i = 0; i < listImagePath.size(); i++) {
                MediaData data = listImagePath.get(i);
                ImageTaskParam imageParam = ImageUtils.prepareImageTask(getApplicationContext(), data.getOriginalDataPath(), "" + sessionId, this.app.displayMetrics.density, data.isNeedCompress());
                if (imageParam != null)
                    listParams.add(imageParam);
                else
                    mHandler.sendEmptyMessage(10010);
            }
            
            Message msg = new Message();
            msg.what = 10004;
            msg.obj = listParams;
            mHandler.sendMessage(msg);

            PhotoSelection.getInstance().clearSelected();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return false;
    }

    @Override
    protected void back() {
        handleBack();
    }

    /**
     * Back is absorbed in order of priority: a fragment in the container, then an open panel, then
     * message selection mode, then an active recording popup. Only when none of these applies does
     * it restart MainActivity with NEW_TASK and CLEAR_TOP and finish. An exception anywhere also
     * goes to MainActivity and finishes.
     */
    private void handleBack() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            boolean isBack = true;
            if (fragment != null) {
                // Compares simple class names, so only fragments of these three classes are
                // popped; any other fragment still only triggers showTitle.
                if (fragment.getClass().getSimpleName()
                        .equals("MicroVideoFragment") || fragment.getClass().getSimpleName()
                        .equals("MicroVideoPlayFragment") || fragment.getClass().getSimpleName()
                        .equals("RecordVideoNewFragment")) {
                    // 1: pop inclusive
                    if (getSupportFragmentManager() != null)
                        getSupportFragmentManager().popBackStack(null, 1);
                }

                isBack = false;
                showTitle();
            } else if ((emotionLayout != null && emotionLayout.isShown()) || (expandLayout != null && expandLayout.isShown()) || (voiceLayout != null && voiceLayout.isShown())) {
                hideOpenPanels();
                isBack = false;
            } else if (chatAdapter != null && chatAdapter.selectMode) {
                exitSelectMode();
                isBack = false;
            } else if (recordPopView != null) {
                isBack = false;
                cancelRecording();
            } else if (!StringUtil.isEmpty(fromSource) && (fromSource.equals("select_contact") || fromSource.equals("send_sms")) || fromSource.equals("push")) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            if (isBack) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }

        } catch (Exception e) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    /**
     * Resets the voice icon to the mic and hides all panels, leaving voice mode, when at least one
     * of them is visible.
     */
    private void hideOpenPanels() {
        keyboardShown = false;
        if (voiceButton != null) {
            voiceButton.setBackgroundResource(R.drawable.mic);
        }
        if (emotionLayout != null && emotionLayout.isShown() || (expandLayout != null && expandLayout.isShown() || (voiceLayout != null && voiceLayout.isShown()))) {
            emotionLayout.setVisibility(View.GONE);
            expandLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            voiceMode = false;
        }
    }

    /**
     * Replaces the first entry whose id matches, ignoring messages from other sessions and an
     * empty list. The adapter is refreshed with code 10000 even when no id matched.
     */
    protected void replaceMessage(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }
        int sid = messageInfo.getSid();
        if (sid != sessionId) {
            return;
        }
        if (this.messageList == null || this.messageList.size() <= 0) {
            return;
        }
        for (int i = 0; i < messageList.size(); i++) {
            MessageInfo message = messageList.get(i);
            if (message == null) {
                continue;
            }
            if (message.getId() == messageInfo.getId()) {
                messageList.set(i, messageInfo);
                break;
            }
        }

        this.chatAdapter.setMessages(this.messageList);
        mHandler.sendEmptyMessage(10000);
    }

    @Override
    public void onChatMessage(MessageInfo messageInfo) {
        if (messageInfo != null && messageInfo.getSid() == sessionId)
            replaceMessage(messageInfo);
    }

    @Override
    public void onMessageUpdated(MessageInfo messageInfo) {
        replaceMessage(messageInfo);
    }

    @Override
    public void onMessageAdded(MessageInfo message) {

        try {
            if (sessionId == 0) {
                Chat chat = ChatMessageUtil.findChat(targetId, messageType);
                if (chat != null)
                    sessionId = chat.getId();
            }

            if (message != null && message.getSid() == sessionId) {
                totalMessageCount++;
                if (message != null) {
                    switch (message.getMsgSendType()) {
                        case 0:
                            messageList.add(message);
                            chatAdapter.setMessages(messageList);
                            mHandler.sendEmptyMessage(10001);

                            break;
                        case 1:
                            AppLog.logWarn("===receive message content===" + message.getContent() + "====totalSize===" + totalMessageCount);
                            if (!isRefreshing) {
                                messageList.add(message);
                                messageList=sortMessages(messageList);
                                chatAdapter.setMessages(messageList);
                                if(!isScrolling)
                                    mHandler.sendEmptyMessage(10000);
                                else
                                    mHandler.sendEmptyMessage(10001);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Sorts the list in place and returns the same object; a comparator exception is swallowed,
     * which can leave the list partly sorted.
     */
    public List<MessageInfo> sortMessages(List<MessageInfo> messageInfo) {
        try {
            Collections.sort(messageInfo, new MessageTimeComparator(this));
        } catch (Exception e) {
        }
        return messageInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            MessageNotifier.getInstance().removeObserver(this);
            ChatListSubject.getInstance().removeObserver(this);
            TargetSubject.getInstance().removeObserver(this);
            MediaNotifier.getInstance().removeObserver(this);
            unregisterReceiver(screenReceiver);
            PhotoSelection.getInstance().clearSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts LoadMessagesRunnable after 300 ms; both onResume and a failed target search use it.
     */
    public void scheduleTargetScroll() {
        mHandler.postDelayed(new LoadMessagesRunnable(this), 300);
    }

    /**
     * Called after a targeted load. It subscribes to this session's notifier and the global
     * notifiers and starts listening for screen state broadcasts.
     */
    protected void registerListeners() {
        try {
            MessageNotifier.forChat(sessionId).addObserver((SessionObserver) this);
            ChatListSubject.getInstance().addObserver(this);
            TargetSubject.getInstance().addObserver(this);
            MediaNotifier.getInstance().addObserver(this);
            registerScreenReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks for the message whose id string equals highlightKeyId, skipping entries with empty
     * content. If it finds one, it records the index and posts 10001. If highlightIndex is still
     * -1, it schedules another load so that older pages are searched.
     */
    final void scrollToTargetMessage() {
        for (int i = 0; i < messageList.size(); i++) {
            MessageInfo message = messageList.get(i);
            if (message == null)
                continue;
            String content = message.getContent();
            if (!StringUtil.isEmpty(content)) {
                int messageKey = message.getId();
                if (String.valueOf(messageKey).equals(highlightKeyId)) {
                    highlightIndex = i;
                    mHandler.sendEmptyMessage(10001);
                    break;
                }
                
            }
        }
        
        if(highlightIndex==-1){
            needScrollToTarget=true;
            scheduleTargetScroll();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
        firstVisibleIndex = firstVisibleItem;
    }

    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            isScrolling = false;
            
            if(firstVisibleIndex == 0 && messageList!=null && messageList.size()>0 && messageList.size()<totalMessageCount){
                showMoreLoading();
                previousCount=messageList.size();
                messageListView.postDelayed(new ReloadChatRunnable(this), 200);
            }else{
                setLoadingText("");
            }
        }else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            isScrolling = true;

        }

    }
    
    
    @Override
    protected void rightClick() {
        super.rightClick();

        startActivityForResult(new Intent(getApplicationContext(), ChatMessageSettingActivity.class).putExtra("sid", sessionId).putExtra("targetId", targetId).putExtra("msg_type", this.messageType), 10001);
    }
    
    @Override
    protected void rightMarkClick() {
          super.rightMarkClick();
          
          if (chatAdapter!=null&&chatAdapter.selectMode) {
              if(chatAdapter.selectedMessages!=null&&chatAdapter.selectedMessages.size()>0){
                  PopupHelper.getInstance().showContentDialog(getApplicationContext(), right_mark, getString(R.string.str_delete_title), new ClearChatCallback(this));
                  return;
              }
             
          } 
          
          exitSelectMode();
    }
    
    /**
     * Turns off selection, clears the selected set and checked states, and restores the group icon
     * on the right.
     */
    private void exitSelectMode(){
        if(chatAdapter!=null ){
            chatAdapter.selectMode=false;
            if(chatAdapter.selectedMessages!=null)
                chatAdapter.selectedMessages.clear();
            chatAdapter.notifyDataSetChanged();
        }
        
        changeRightImage(R.drawable.chat_group);
        if(chatAdapter!=null)
            chatAdapter.clearCheckedStates();
    }
    
    
    @Override
    public void onMessagesDeleted(List<MessageInfo> listDeleteMessage) {
         if(listDeleteMessage!=null&&listDeleteMessage.size()>0){
             for(MessageInfo message: listDeleteMessage){  
                 messageList.remove(message);
               }
         }else{
             if(messageList!=null&&messageList.size()>0)
                 messageList.clear();
             totalMessageCount=0;
         }
         this.chatAdapter.setMessages(this.messageList);
         mHandler.sendEmptyMessage(10000);
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            v.getParent().requestDisallowInterceptTouchEvent(true);
            keywordStatusView.setImageResource(R.drawable.input_black);
            inputEditText.postDelayed(new ScrollToBottomRunnable(this), 100);
        }else{
            v.getParent().requestDisallowInterceptTouchEvent(false);
            keywordStatusView.setImageResource(R.drawable.input_black);
        }
    }

    @Override
    public void onMessageRemoved(MessageInfo messageInfo) {
        if (messageInfo != null && messageInfo.getSid() == sessionId)
            replaceMessage(messageInfo);
        
    }

    @Override
    public void onTransferUpdated(String targetGId, String tranferTitle, int msgType) {
        if (this.chatAdapter != null && chatAdapter.pendingMessage != null) {
            Message msg = new Message();
            MessageWrapper holder = new MessageWrapper();
            int tranferSid = ChatMessageUtil.resolveChatId(0, tranferTitle, targetGId, msgType);
            holder.type = tranferSid;
            holder.message = chatAdapter.pendingMessage;
            msg.obj = holder;
            msg.what = 10011;
            int delay = 1000;
            mHandler.sendMessageDelayed(msg, delay);
        }
    }
    
    /**
     * Copies the message as a new outgoing one from the current account with the current time, for
     * types 1, 3, 4 and 5. Any other type leaves message null, so setSid throws and the catch ends
     * the method before saving or the toast.
     */
    protected void forwardMessage(int targetSid,MessageInfo tranferMessage){
        if(tranferMessage!=null){
            MessageInfo message=null;
            try {

                switch (tranferMessage.getType()) {
                    case 1:
                        message = ChatMessageUtil.createTextMessage(tranferMessage.getContent(), AppUtil.getCcid(getApplicationContext()), ChatMessageUtil.getChatTargetId(targetSid), tranferMessage.getSendername(), System.currentTimeMillis(), true);
                        break;
                    case 3:
                        message = ChatMessageUtil.createImageMessage(tranferMessage.getContent(),tranferMessage.getLargePath(),tranferMessage.getHttpUrl(),AppUtil.getCcid(getApplicationContext()), ChatMessageUtil.getChatTargetId(targetSid),
                                tranferMessage.getSendername(), System.currentTimeMillis(), true);
                        break;
                    case 4:
                        message = ChatMessageUtil.createVideoMessage(tranferMessage.getContent(),tranferMessage.getLargePath(),tranferMessage.getHttpUrl(), tranferMessage.getMediaDuration(),  AppUtil.getCcid(getApplicationContext()), 
                                ChatMessageUtil.getChatTargetId(targetSid), tranferMessage.getSendername(), System.currentTimeMillis(), true);
                        break;
                    case 5:
                        message = ChatMessageUtil.createLocationMessage(tranferMessage.getContent(), AppUtil.getCcid(getApplicationContext()), ChatMessageUtil.getChatTargetId(targetSid), 
                                tranferMessage.getSendername(), System.currentTimeMillis(), true);
                        break;
                }
                
                
                // Group chats use type 2 and single chats type 1, matching messageType elsewhere.
                int msgChatTypeTranfer= ChatMessageUtil.isGroupChat(targetSid)? 2 : 1; 
                int newChatId= ChatMessageUtil.resolveChatId(targetSid, transferTarget, targetId, msgChatTypeTranfer); 
                message.setSid(newChatId); 
                // The copy is saved locally under the destination chat tag before XwgService sends
                // it.
                ChatMessageUtil.saveMessage(getApplicationContext(), ChatMessageUtil.buildChatTag(ChatMessageUtil.getChatTargetId(newChatId), msgChatTypeTranfer), newChatId, message, true);
                XwgService.getInstance().sendChatMessage(message, msgChatTypeTranfer);
               
                
                ToastUtil.showToast(getApplicationContext(), "已发送");
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        
    }
    
    @Override
    public void onFileSaved(String filePath) {
        loadChatAvatar();
    }

    @Override
    public void onChatCleared() {
        mHandler.sendEmptyMessage(10000);
    }
    /**
     * Sets the header text and hides the spinner; exceptions are ignored so that a missing header
     * view cannot break scrolling.
     */
    protected void setLoadingText(String str) {
        try {
            moreTextView=getMoreTextView();
            if(moreTextView!=null)
                moreTextView.setText(str);
               
            getMoreLoadingLayout().setVisibility(View.GONE);
        } catch  (Exception e){
            
        }
    }
    /**
     * Looked up once and cached.
     */
    private TextView getMoreTextView(){
        if (moreTextView == null) {
            moreTextView = (TextView) loadingHeaderView.findViewById(R.id.more_text);
        }
        return moreTextView;
    }
    
    public void showMoreLoading() {
        try {
            getMoreLoadingLayout().setVisibility(View.VISIBLE);
        } catch  (Exception e){
            
        }
    }
    /**
     * The click listener is attached only on the first lookup, so it is never registered twice.
     */
    protected LinearLayout getMoreLoadingLayout() {
        if (moreLoadingLayout == null) {
            moreLoadingLayout = (LinearLayout) loadingHeaderView.findViewById(R.id.more_loading_layout);
            moreLoadingLayout.setOnClickListener(new ChatBaseClickListener(this));
        }
        return moreLoadingLayout;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if(recording){
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        finishRecording();
                    }
                        break;
                    case MotionEvent.ACTION_MOVE: {
                       
                        updateRecordHover(ev);
                    }
                        break;
                }
            }
            
        } catch (Exception e){
            cancelRecording();
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        if(event!=null){
            float[] values = event.values;
            if (values != null && values.length > 0) {
                lightValue = values[0];
                if (proximitySensor != null) {
                    if (lightValue >= proximitySensor.getMaximumRange()) {
                        setSpeakerAudioMode();
                    } else {
                        setCommunicationAudioMode();
                    }
                }
            }
        }
        
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
    }
    /**
     * Restores normal audio mode; onPause calls it so in-call mode never outlasts the screen.
     */
    public void setSpeakerAudioMode() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * MODE_IN_CALL is chosen when the sensor reports the device close to the user.
     */
    public void setCommunicationAudioMode() {
        audioManager.setMode(AudioManager.MODE_IN_CALL);
    }
    
    /**
     * Listens for screen off, screen on and user present; onDestroy unregisters the same receiver.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
    }
    
    final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    @Override
    public void onLevelChanged(int duration) {
     if(duration == 60){
          cancelRecording();
          sendVoiceMessage();
        }
    }
    
    /**
     * Subclass hooks for sending and for building text, media, voice and location messages in the
     * form their chat type needs.
     */
    protected abstract void sendSmsMessage() ;
    protected abstract void sendChatMessage() ;
    protected abstract MessageInfo createTextMessage(String text, String tag) ;
    protected abstract MessageInfo createMediaMessage(String localFilePath, String thumbnailsFilePath, int durationTime);
    protected abstract MessageInfo createVoiceMessage(String filePath, int durationTime) ;
    protected abstract void sendLocation(String location) ;
    @Override
    protected void onNewIntent(Intent intent) {
        // Storing the new intent is what lets onResume see a changed targetId.
        super.onNewIntent(intent);
             setIntent(intent);
    }
    
    @Override
    public void onTargetChanged(String targetData) {
    
        mHandler.sendEmptyMessage(10000);

    }
    @Override
    public void onAllRead() {

        updateMuteIcon();
    }
    
    private boolean hasCamera() {
              return  getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
    private boolean hasAutoFocus() {
    	 return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }
    
    /**
     * Only a writable mounted state counts as usable external storage.
     */
    private boolean isSdCardMounted() {
        String status = Environment.getExternalStorageState();
        return status.equalsIgnoreCase(Environment.MEDIA_MOUNTED) && !status.equalsIgnoreCase(Environment.MEDIA_MOUNTED_READ_ONLY);
    }
        /**
         *
         * @return 返回微视频录制文件根路径
         */
    private String getMicroVideoDir(boolean isSDCard) {
        String retVal = null;
        File file = null;
        if (isSDCard) {
             retVal = AppConstants.MICROVIDEO_DIR;
             file = new File(retVal);
        } else {
             retVal = getFilesDir().getAbsolutePath() + "/QXT/microvideo/";
             file = new File(retVal);
        }

        if (!file.exists()) {
              file.mkdir();
        }
        return retVal;
        }

    @Override
    public void onBoolInfo(Boolean isCancel, String localFilePath,String thumbnailsFilePath, int durationTime) {
        if(!isCancel){
                 MessageInfo  message= createMediaMessage(localFilePath,thumbnailsFilePath,durationTime);
                FileUploader.create(this).uploadMessageFile(message, messageType);
        }
    }
	
	 @Override
	public void onVideoError(boolean isLocalVideo,String videoFilePath) {
					Bundle bundle = new Bundle();
		    		bundle.putBoolean("localvideo", isLocalVideo);
		    		bundle.putString("videopath", videoFilePath);
		    		MicroVideoPlayFragment microVideoPlayFrgment = new MicroVideoPlayFragment();
		    		microVideoPlayFrgment.setArguments(bundle);
		    		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(4099);
		    		fragmentTransaction.add(R.id.fragment_container, microVideoPlayFrgment);
		    		fragmentTransaction.addToBackStack(null);
		    		fragmentTransaction.commit();
				}
	
		@Override
		public void onVideoResult(boolean isLocalVideo, VideoBean videoBean) {
				
			}

    @Override
    public void setIntent(Intent newIntent) {
       super.setIntent(newIntent);
    }
    @Override
    public void onMediaListChanged(ArrayList<MediaData> listSelectData,int type) {
        selectedMedia=listSelectData;
        mHandler.sendEmptyMessage(10014);
    }
    @Override
    public void onMediaPathChanged(String path) {
        
    }
    
    /**
     * Loads one history page. doInBackground only reads from the database and adjusts the offset.
     * onPostExecute runs on the main thread and prepends the page, re-sorts, updates the adapter
     * and decides the follow-up. For example, with offset 0 and 25 unread, the page is read from
     * offset 25, and the offset then becomes 35.
     */
    class ChatLoadTask extends AsyncTask<Object, Void, Void> {
        private List<MessageInfo> loadedPage;
            
        @Override
        protected Void doInBackground(Object... params) {
            
            if(messageList==null)
                messageList=new ArrayList<>();
            int offset = 0;
            if(chatAdapter!=null){
                // Raising the offset to the unread count starts paging past the rows that
                // jumpToUnread may already have inserted.
                if(chatAdapter.unReadCount>0){
                    if(loadedOffset< chatAdapter.unReadCount){
                        loadedOffset =  chatAdapter.unReadCount;
                    }   
                } 
            }
            
            offset = loadedOffset;
            loadedPage = ChatMessageUtil.loadMessages(sessionId, offset);
            isRefreshing=false;
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (loadedPage != null && loadedPage.size() > 0) {
                messageList.addAll(0, loadedPage);
                messageList = sortMessages(messageList);
                chatAdapter.setMessages(messageList);
                chatAdapter.setHasNextPage(true);
                 loadedOffset += 10;
                 // Targeted loads search for the key message, targeted loads without a key post
                 // 10001, and ordinary page loads post 10002.
                 if(needScrollToTarget&&! StringUtil.isEmpty(highlightKeyId))
                    scrollToTargetMessage();
                 else if(needScrollToTarget)
                     mHandler.sendEmptyMessage(10001);
                 else
                     mHandler.sendEmptyMessage(10002);
            }
            setLoadingText("");
            // Observer registration waits until the first targeted page is in place.
            if(needScrollToTarget)
                registerListeners();
        }
    }
    
    /**
     * Pins the content to its current pixel height with weight 0, so its size holds while the
     * keyboard and emoji panel swap. The params object is changed in place, and the change takes
     * effect at the next layout.
     */
    private void fixContentHeight(){
        LayoutParams params = (LayoutParams)contentLayout.getLayoutParams();
        params.height = contentLayout.getHeight();
        params.weight = 0.0f;
    }
    
    private void postShowKeyboard() {
        // ChatBaseLayoutWeightRunnable runs 200 ms later.
        inputEditText.postDelayed(new ChatBaseLayoutWeightRunnable(this), 200);
    }
    
    private void hideAndShowInput(){
        hideSoftInput();
        // The keyboard is hidden first and ChatBaseShowInputRunnable follows 100 ms later.
        emotionLayout.postDelayed(new ChatBaseShowInputRunnable(this), 100);
    }
    
    /**
     * Acts only when the emoji panel is visible; the flag controls whether ToastUtil.hideKeyboard
     * is also called on the text field.
     */
    private void hideEmojiPanel(boolean isShowKeyboard){
        if(emotionLayout.isShown()){
            emotionLayout.setVisibility(View.GONE);
            if(isShowKeyboard){
                ToastUtil.hideKeyboard(inputEditText); 
            }
                
        }
    }
    
    /**
     * Requests the audio, storage and camera permissions one at a time under codes 8, 10 and 2.
     * Once all are granted on a supported device, it starts a recording and passes the path to
     * ChatBaseStartRecordRunnable after 100 ms.
     */
    private void checkVideoPermissionAndRecord(){
        if(!PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)){
            requestPermission(Manifest.permission.RECORD_AUDIO, 8);
            return;
        }
        
        if(!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 10);
            return;
        }
        
        if(!PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)){
            requestPermission(Manifest.permission.CAMERA, 2);
            return;
        }
        
        if(!ToastUtil.isUnsupportedDevice()){
            String path = VoiceRecorder.startRecording(this, "02");
            mHandler.postDelayed(new ChatBaseStartRecordRunnable(this, path), 100);
        } else {
            ToastUtil.showToast(this, "手机系统版本过低，无法录制视频");
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 2:
                if (AppUtil.isGrantedResult(grantResults)) {
                    checkVideoPermissionAndRecord();
                }
                break;
            case 8:
                try{
                    if (AppUtil.isGrantedResult(grantResults)) {
                      checkVideoPermissionAndRecord();
                    } else {
                        baseHandler.obtainMessage(100021).sendToTarget();
                    }
                } catch(Exception ex){
                    ex.printStackTrace();
                }
                break;
            case 10:
                try{
                    if (AppUtil.isGrantedResult(grantResults)) {
                      checkVideoPermissionAndRecord();
                    } else {
                        baseHandler.obtainMessage(100020).sendToTarget();
                    }
                } catch(Exception ex){
                    ex.printStackTrace();
                }
                break;
            case 7:
                try{
                    if (AppUtil.isGrantedResult(grantResults)) {
                      toggleVoicePanel();
                    } else {
                        baseHandler.obtainMessage(100021).sendToTarget();
                    }
                } catch(Exception ex){
                    ex.printStackTrace();
                }
                
                break;
            case 9:
                try{
                    if (AppUtil.isGrantedResult(grantResults)) {
                        toggleVoicePanel();
                    } else {
                        baseHandler.obtainMessage(100020).sendToTarget();
                    }
                } catch(Exception ex){
                    ex.printStackTrace();
                }
                break;
            default: break;
        }
    }
    /**
     * Same prepend, sort and follow-up as ChatLoadTask's onPostExecute, but it runs on the calling
     * thread, pages by the chat's tag, and does nothing before currentChat is loaded.
     */
    final void loadMoreMessages(){
        if (currentChat != null) {
            List<MessageInfo> listData = ChatMessageUtil.loadMessagesByTag(sessionId, currentChat.getTag(), loadedOffset);
            if (listData != null && listData.size() > 0) {
                messageList.addAll(0, listData);
                messageList = sortMessages(messageList);
                chatAdapter.setMessages(messageList);
                chatAdapter.setHasNextPage(true);
                loadedOffset += 10;
                if(needScrollToTarget&&! StringUtil.isEmpty(highlightKeyId))
                    scrollToTargetMessage();
                 else if(needScrollToTarget)
                     mHandler.sendEmptyMessage(10001);
                 else
                     mHandler.sendEmptyMessage(10002);
            }
         }

    }
    
    
}
