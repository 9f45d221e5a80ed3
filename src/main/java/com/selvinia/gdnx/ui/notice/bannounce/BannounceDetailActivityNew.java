package com.selvinia.gdnx.ui.notice.bannounce;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BphotoBean;
import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.PollIDetailBean;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.AnnounceMediaBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.EmojiBaseActivity;
import com.selvinia.gdnx.ui.action.CommentCallback;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.adapter.CommentAdapter;
import com.selvinia.gdnx.ui.adapter.SubmitFilePathGridAdapter;
import com.selvinia.gdnx.ui.adapter.MediaFileGridAdapter;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.ui.fileexplorer.FileExplorerHelper;
import com.selvinia.gdnx.ui.observer.AnnounceNotifier;
import com.selvinia.gdnx.ui.observer.BannounceObserver;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.ui.widget.MyWebView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.AudioPlayer;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.chatdb.VoicePlayer;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * The activity is its own listener for many interfaces: clicks, the emoji panel, the announce and
 * media notifiers, the proximity sensor, comment rows, web view events, download progress,
 * attachment deletion and upload results, so most of the methods below are callbacks invoked by
 * those sources rather than by this class.
 */
public class BannounceDetailActivityNew extends EmojiBaseActivity implements View.OnClickListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        BannounceObserver, MediaPlayer.OnCompletionListener, MediaObserver, SensorEventListener, CommentCallback,
        MyWebView.MyWebViewListener, ResourceDownloader.DownloadListener,
        SubmitFilePathGridAdapter.OnItemDeleteListener, QuadCallback, PositionCallback {
    /**
     * Sent by onAnnounceUpdated to mHandler; the refresh work for this message is done by the
     * handler class, not here.
     */
    private static final int MSG_REFRESH = 666;
    /**
     * Bundle key under which onSaveInstanceState stores currentTab and onRestoreInstanceState
     * reads it back.
     */
    public static final String KEY_POSITION_RESTORE = "key_position_restore";
    /**
     * Both the attachment grid and the media grid use this column count; computeColumnWidth
     * divides by a literal 3, so the two values have to be changed together.
     */
    int columnCount = 3;
    /**
     * Starting value only; findViews overwrites it through computeColumnWidth before either grid
     * is configured.
     */
    int columnWidth = 130;
    TextView titleView;
    TextView commentTotalView;
    CommentAdapter commentAdapter;
    ProgressBar progressBar;
    ProgressBar mediaProgressBar;
    TextView speedText;
    TextView countText;
    TextView optionView;
    TextView nameView;
    TextView dateView;
    private LinearLayout justCommentLayout;
    TextView receiptButton;
    TextView noDataView;
    ImageView emojiButton;
    private TextView commentTab;
    private TextView receiptTab;
    private TextView noReceiptTab;
    private LinearLayout threeFragmentLayout;
    private FrameLayout threeFragmentsContainer;
    FragmentManager fragmentManager;
    BannouceNewCommentFragment commentFragment;
    BannouceNewReceiptFragment receiptFragment;
    private TextView justCommentView;
    TextView progressText;
    TextView mediaProgressText;
    TextView mediaSpeedText;
    MyWebView webView;
    Button sendButton;
    private LinearLayout pollLayout;
    private LinearLayout studentUploadLayout;
    private RadioGroup pollRadioGroup;
    RelativeLayout progressLayout;

    ListView commentListView;

    private SensorManager sensorManager;
    TextView mediaTipView;

    /**
     * Assigned only in showReceiptMode, so it stays 0 when the user cannot see all receipts;
     * refreshDetailView reads the receipt type into a local variable of the same name and leaves
     * this field untouched.
     */
    private int receiptType;
    /**
     * Starts true and is changed only when loadGroupPermissions finds a local Mygroup row whose
     * gid matches the announcement's oid, so with no such row the user is treated as able to see
     * all receipts.
     */
    boolean canLookAllReceipt = true;
    ChatInfoGridView attachmentGrid;
    MediaFileGridAdapter localMediaAdapter;
    private ChatInfoGridView mediaGrid;
    /**
     * 0 for the comment tab, 1 for the receipted tab and 2 for the not-receipted tab, as set by
     * the three show methods; it survives recreation through KEY_POSITION_RESTORE.
     */
    private int currentTab = 0;
    TextView pollRemarkView;
    LinearLayout checkSubmitLayout;
    private Button cancelButton;
    RelativeLayout mediaLayout;

    ImageView videoAnimView;
    RelativeLayout videoLayout;

    TextView voiceLengthView;
    private Sensor proximitySensor;

    private String contentJson;
    float lightValue;

    /**
     * Target of the next comment: the announcement id when commentType is 0, or a comment's _id
     * when commentType is 1 for a reply; onCommentClick sets it and resetCommentTarget restores
     * the announcement target.
     */
    String commentId = "";
    int commentType = 0;
    /**
     * Local file paths chosen for the receipt attachment upload; onMediaListChanged skips paths
     * already present, and onItemDelete removes by index, so its order matches the grid adapter's
     * order.
     */
    ArrayList<String> selectedFiles = new ArrayList<>();
    /**
     * Receipt attachments already submitted, loaded from local storage or the server, plus entries
     * flagged isLocalLocal that the user added while editing and that are not uploaded yet.
     */
    List<AnnounceMediaBean> announceMedias = new ArrayList<>();
    View divider;
    TextView checkStateView;
    boolean isUploading;
    /**
     * Last overall percentage shown; updateUploadProgress only moves the bar when a new value
     * exceeds it, so the bar never goes backwards during one upload.
     */
    private int uploadedPercent = 0;

    int gridWidth;

    private boolean isGroupAnnounce = true;

    /**
     * One entry per file the upload service reported as uploaded, pairing the local path with the
     * returned url; when its size reaches selectedFiles' size the receipt is submitted.
     */
    private List<BphotoBean> uploadedPhotos = new ArrayList<>();
    /**
     * True until a receipt tab is first shown, so only that first loadData call asks the fragment
     * to load; refreshReceiptFragment passes true explicitly.
     */
    boolean needsReceiptLoad = true;
    private Button cancelMediaButton;
    SubmitFilePathGridAdapter attachmentAdapter;
    /**
     * 0 when idle, 1 while files are uploading (set in uploadFiles) and 2 once submitAnnounce has
     * started; resetUploadState returns it to 0, and while it is 1 local files cannot be removed
     * from the grid.
     */
    int uploadState;

    WeakRefHandler mHandler = new BannounceDetailRefreshHandler(this, this);

    RelativeLayout mediaProgressLayout;
    private ArrayList<BphotoBean> photoBeans = new ArrayList<BphotoBean>();
    private Button submitPollButton;
    String submitState;
    ScrollView scrollView;
    private LinearLayout pollStudentLayout;
    private long lastProgressTime;
    private long totalUploadSize;
    private int unusedCounter = 0;
    /**
     * Together with hasReceipted this gives the three states rightMarkClick handles: first
     * submission, receipted but not editing, and editing an existing receipt.
     */
    boolean isEditingAttachments;
    boolean hasReceipted;
    private MediaFileGridAdapter mediaAdapter;
    /**
     * Set for users who can see all receipts; onReceiptClick checks it before canReceipt, so such
     * users get the receipt menu instead of sending a receipt.
     */
    boolean canSendSms;
    boolean canReceipt;
    PollIDetailBean pollDetail;
    ArrayList<String> imageList;
    /**
     * Chosen by loadMediaView from the voice status; when true a tap on the voice row downloads
     * the clip again instead of playing it.
     */
    boolean voiceNeedsReload;
    /**
     * Filled by downloadCurrentVoice so that a later grant of permission request 12 can start the
     * same download.
     */
    String currentVoicePath = "";
    /**
     * pendingUrl, pendingExt and pendingTitle are stored by downloadFileWithTitle before the
     * permission check, so a grant of request 13 can resume the download with the same arguments.
     */
    private String pendingUrl;
    private String pendingExt;
    private String pendingTitle;
    boolean attachmentsShown;
    /**
     * Parsed from the announcement's media JSON for announce types 0 and 1 and set to null when
     * there is no media; onProgress uses it to choose which progress bar to drive.
     */
    ArrayList<MediaBean> mediaList;

    BannounceBean bannounce;

    private AudioManager audioManager;

    /**
     * reloads the detail after the announce has changed
     */
    final void reload() {
        // Permissions are reloaded first because the updated announcement may carry a different
        // sender or group, and both refreshDetailView and the branch below read canLookAllReceipt.
        loadGroupPermissions();

        refreshDetailView();

        if (canLookAllReceipt) {
            showReceiptMode();
        } else {
            // Users who cannot see all receipts get the plain list view with its own adapter
            // instead of the fragment tabs.
            commentAdapter = new CommentAdapter(this, "announce", bannounce.getOid(), this);
            commentListView.setAdapter(commentAdapter);

            loadComments();
        }
    }

    @Override
    protected View getCenterView() {
        // Inflated without a parent; the base activity decides where this content view is placed.
        return LayoutInflater.from(this).inflate(R.layout.activity_bannounce_detail_new, null);
    }

    /**
     * init all views
     */
    @Override
    protected void findViews() {

        //tip view
        mediaTipView = (TextView) findViewById(R.id.media_tip);

        //title view
        titleView = (TextView) findViewById(R.id.title);

        //web view
        webView = (MyWebView) findViewById(R.id.announce_webview);

        // name view
        nameView = (TextView) findViewById(R.id.name);

        // date
        dateView = (TextView) findViewById(R.id.date);

        // receipt button
        receiptButton = (TextView) findViewById(R.id.receipt);

        // no data view
        noDataView = (TextView) findViewById(R.id.nodata);

        // send button
        sendButton = (Button) findViewById(R.id.send);

        // emoji button
        emojiButton = (ImageView) findViewById(R.id.ivEmoj);

        // input edit text
        inputEditText = (EmojiconEditText) findViewById(R.id.etComment);

        // emoji panel
        emojiPanel = (LinearLayout) findViewById(R.id.LL_emotion);

        // comment list view
        commentListView = (ListView) findViewById(R.id.listview_comment);

        // media layout
        mediaLayout = (RelativeLayout) findViewById(R.id.item_gvorvedio_rl);
        mediaGrid = (ChatInfoGridView) findViewById(R.id.item_nto_gv);
        // The grid width is the screen width less 24 dp, converted to dp and back; if the helpers
        // convert by display density, a 1080 px screen at density 3 gives 360 dp, then 336 dp,
        // then 1008 px.
        int screen_widthpx = getWindowManager().getDefaultDisplay().getWidth();
        int gv_max_widthdp = ToastUtil.px2dp(getApplicationContext(), screen_widthpx) - 24;
        gridWidth = ToastUtil.dp2px(getApplicationContext(), (float) gv_max_widthdp);

        // video layout
        videoLayout = (RelativeLayout) findViewById(R.id.item_nto_video_rl);
        videoAnimView = (ImageView) findViewById(R.id.item_nto_video_anim_iv);

        // voice time length
        voiceLengthView = (TextView) findViewById(R.id.item_nto_video_len_tv);

        //divider
        divider = findViewById(R.id.line);

        // sensor manager
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // proximity sensor
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // comment input layout
        emojiContainer = (LinearLayout) findViewById(R.id.layout_comment);

        //comment total view
        commentTotalView = (TextView) findViewById(R.id.comment_total);

        // progress layout
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);

        //progress bar
        progressBar = (ProgressBar) findViewById(R.id.photo_progress_bar);

        // text of progress bar
        progressText = (TextView) findViewById(R.id.tvProgress);

        // cancel button
        cancelButton = (Button) findViewById(R.id.cancel);

        // speed text
        speedText = (TextView) findViewById(R.id.tvSpeed);

        // count text
        countText = (TextView) findViewById(R.id.tvCount);

        //scroll view
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        //content layout
        inputContainer = (LinearLayout) findViewById(R.id.layout_content);

        //student poll
        pollStudentLayout = (LinearLayout) findViewById(R.id.layout_poll_student);

        //poll layout
        pollLayout = (LinearLayout) findViewById(R.id.layout_poll);

        //poll remark
        pollRemarkView = (TextView) findViewById(R.id.poll_remark);

        //student upload attachment for receipt
        studentUploadLayout = (LinearLayout) findViewById(R.id.layout_student_upload);

        //submit state layout
        checkSubmitLayout = (LinearLayout) findViewById(R.id.ll_checksubmitstate);

        //submit state text
        checkStateView = (TextView) findViewById(R.id.tvchecksubmitstate);

        //poll submit button
        submitPollButton = (Button) findViewById(R.id.btn_sumbmit_poll);

        //file path grid
        attachmentGrid = (ChatInfoGridView) findViewById(R.id.gridview);
        // Must run after gridWidth is set above and before the column widths are applied; with
        // gridWidth 1008 and 15 dp equal to 45 px the result is (1008 - 45) / 3 = 321.
        computeColumnWidth();
        attachmentGrid.setNumColumns(columnCount);
        attachmentGrid.setColumnWidth(columnWidth);

        // The media grid is sized with the same columns so attachments and announcement media line
        // up.
        mediaGrid.setNumColumns(columnCount);
        mediaGrid.setColumnWidth(columnWidth);

        // media progress layout
        mediaProgressLayout = (RelativeLayout) findViewById(R.id.layout_progress_medias);
        mediaProgressBar = (ProgressBar) findViewById(R.id.progressbar_media);
        mediaProgressText = (TextView) findViewById(R.id.tvProgress_meida);
        cancelMediaButton = (Button) findViewById(R.id.cancel_media);
        mediaSpeedText = (TextView) findViewById(R.id.tvSpeed_media);
        optionView = (TextView) findViewById(R.id.tvoption);

        //bottom tab
        commentTab = (TextView) findViewById(R.id.textview_comment);
        receiptTab = (TextView) findViewById(R.id.textview_has_receipt);
        noReceiptTab = (TextView) findViewById(R.id.textview_no_receipt);

        //comment and receipt fragment container
        threeFragmentsContainer = (FrameLayout) findViewById(R.id.threefragmentscontainer);
        justCommentView = (TextView) findViewById(R.id.textview_just_comment);
        justCommentLayout = (LinearLayout) findViewById(R.id.layout_justcomment);
        threeFragmentLayout = (LinearLayout) findViewById(R.id.layout_threefragment);

    }

    /**
     * Subtracts 15 dp of spacing from the grid width and divides by 3, giving the width of each of
     * the three columns.
     */
    private void computeColumnWidth() {
        columnWidth = (gridWidth - ToastUtil.dp2px(this, 15.0F)) / 3;
    }

    /**
     * set listener
     */
    @Override
    protected void setListener() {
        // Every click lands in onClick, which dispatches on the view id.
        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        receiptButton.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        submitPollButton.setOnClickListener(this);
        checkSubmitLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cancelMediaButton.setOnClickListener(this);

        // Registration here is paired with removeObserver in onDestroy; without the removal the
        // notifiers would keep calling into a destroyed activity.
        AnnounceNotifier.getInstance().addObserver(this);
        MediaNotifier.getInstance().addObserver(this);

        mediaGrid.setOnItemClickListener(new PollItemClickListener(this));

        attachmentGrid.setOnItemClickListener(new BannounceDetailItemClickListener(this));

        // The three tab listeners hold this activity and call the show methods below.
        commentTab.setOnClickListener(new CommentTabClickListener(this));

        receiptTab.setOnClickListener(new ReceiptTabClickListener(this));

        noReceiptTab.setOnClickListener(new NoReceiptTabClickListener(this));

    }

    /**
     * Needs fragmentManager and both fragments, which showCommentAndReceipt creates; it only
     * switches visibility and the tab colors and does not reload comments.
     */
    final void showCommentTab() {
        commentTab.setTextColor(Color.parseColor("#4762A2"));
        receiptTab.setTextColor(Color.parseColor("#333333"));
        noReceiptTab.setTextColor(Color.parseColor("#333333"));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.show(commentFragment).hide(receiptFragment).commit();
        currentTab = 0;
    }

    /**
     * The receipted and not-receipted tabs share one receipt fragment; this tab passes 2 and the
     * not-receipted tab passes 1 to loadData.
     */
    final void showReceiptTab() {
        receiptTab.setTextColor(Color.parseColor("#4762A2"));
        commentTab.setTextColor(Color.parseColor("#333333"));
        noReceiptTab.setTextColor(Color.parseColor("#333333"));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.show(receiptFragment).hide(commentFragment).commit();
        receiptFragment.loadData(2, bannounce, needsReceiptLoad, isGroupAnnounce);
        // After the first show the flag stays false, so switching back and forth between the two
        // receipt tabs does not ask for a fresh load.
        needsReceiptLoad = false;
        currentTab = 1;
    }

    /**
     * Same as showReceiptTab but passes 1 to loadData and records tab 2.
     */
    final void showNoReceiptTab() {
        noReceiptTab.setTextColor(Color.parseColor("#4762A2"));
        receiptTab.setTextColor(Color.parseColor("#333333"));
        commentTab.setTextColor(Color.parseColor("#333333"));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.show(receiptFragment).hide(commentFragment).commit();
        receiptFragment.loadData(1, bannounce, needsReceiptLoad, isGroupAnnounce);
        needsReceiptLoad = false;
        currentTab = 2;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is missing, which selects the comment tab.
        int position = savedInstanceState.getInt(KEY_POSITION_RESTORE);
        AppLog.logDebug("回收重建之 onRestoreInstanceState position :" + position);
        // Tabs exist only for receipt types 1 to 3; for -1 and 0 the comment-only layout is shown
        // and there is nothing to switch.
        if (receiptType != 0 && receiptType != -1) {
            switch (position) {
                case 0:
                    showCommentTab();
                    break;
                case 1:
                    showReceiptTab();
                    break;
                case 2:
                    showNoReceiptTab();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        AppLog.logDebug("回收重建之 onSaveInstanceState currentPosition :" + currentTab);
        // Written before calling super so the value is part of the bundle the framework saves.
        outState.putInt(KEY_POSITION_RESTORE, currentTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * init data when create
     */
    @Override
    protected void initData() {

        // Clears the app badge with argument 1 before the detail is shown.
        AppUtil.clearBadge(getApplicationContext(), 1);

        changeLeftContent("公告详情");
        receiptButton.setVisibility(View.GONE);

        // get bannounce info
        bannounce = (BannounceBean) getIntent().getSerializableExtra("bannounce");
        // Without an announcement the menu image is not shown and commentId stays empty.
        if (bannounce != null) {
            changeRightImage(R.drawable.detail_more);
            right_mark.setGravity(Gravity.CENTER);
            // comment target defaults to the announce
            commentId = bannounce.getBannounce_id();
        }
        // Must run before refreshDetailView and the branch below, which both depend on
        // canLookAllReceipt.
        loadGroupPermissions();

        // refresh detail view
        refreshDetailView();

        //load announce info
        loadAnnounceInfo();

        // Users who can see all receipts get the fragment layout chosen by receipt type; others
        // get the list adapter and a direct comment fetch.
        if (canLookAllReceipt) {
            showReceiptMode();
        } else {
            // load comment adapter
            commentAdapter = new CommentAdapter(this, "announce", bannounce.getOid(), this);
            commentListView.setAdapter(commentAdapter);

            // load comments
            loadComments();
        }

    }

    /**
     * Looks up the local group row whose gid equals the announcement's oid and uses the first
     * match; for a group-type row canLookAllReceipt comes from AppUtil.isType2User, otherwise only
     * the sender may see all receipts.
     */
    private void loadGroupPermissions() {
        if (bannounce != null) {
            bannounce.getOrgname();

            List<Mygroup> groups = LitePal.where("gid = ?", bannounce.getOid()).find(Mygroup.class);
            if (groups != null && groups.size() > 0) {
                Mygroup mygroup = groups.get(0);

                if (mygroup != null) {
                    isGroupAnnounce = AppUtil.isGroupType(mygroup);
                }

                // For a non-group row, current ccid "a" and sender ccid "a" give true; different
                // ids, or either id empty, leave the value false.
                String currentCcid = AppUtil.getCcid(this);
                String senderCcid = bannounce.getCcid();

                if (isGroupAnnounce) {
                    canLookAllReceipt = AppUtil.isType2User(this);
                } else {// 社团组织 只有发布人可以看全部的回执
                    canLookAllReceipt = false;

                    if (!TextUtils.isEmpty(currentCcid) && !TextUtils.isEmpty(senderCcid)) {
                        canLookAllReceipt = currentCcid.equals(senderCcid);
                        AppLog.logDebug("回收重建 社团组织  currentCcid :" + currentCcid + " senderCcid " + senderCcid);
                    }
                }

                AppLog.logDebug("回收重建isCanLookAllReceipt :" + canLookAllReceipt);
            }
        }
    }

    /**
     * Forces the receipt fragment to reload the receipted list (argument 2) without changing which
     * tab is visible; does nothing before the fragment exists.
     */
    public void refreshReceiptFragment() {
        if (receiptFragment != null) {
            receiptFragment.loadData(2, bannounce, true, isGroupAnnounce);
            needsReceiptLoad = false;
        }
    }

    /**
     * Maps receipt types -1 and 0 to the comment-only layout and 1 to 3 to the tabbed layout; any
     * other value changes neither layout.
     */
    private void showReceiptMode() {
        receiptType = bannounce.getReceipt_type();
        switch (receiptType) {
            case -1:
            case 0:
                // show comment fragment
                showCommentOnly();
                break;
            case 1:
            case 2:
            case 3:
                // show comment fragment and receipt fragment
                showCommentAndReceipt();
                break;
            default:
                break;
        }
    }

    private void hideTabFragments() {
        // get manager
        fragmentManager = getSupportFragmentManager();
        // get transaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (commentFragment != null && commentFragment.isAdded()) {
            transaction.remove(commentFragment);
        }
        if (receiptFragment != null && receiptFragment.isAdded()) {
            transaction.remove(receiptFragment);
        }
        transaction.commit();
    }

    /**
     * Reuses the comment fragment if it is already attached; otherwise creates it with the
     * announcement in its arguments and adds it to the container, so repeated reloads do not stack
     * fragments.
     */
    private void showCommentOnly() {
        justCommentLayout.setVisibility(View.VISIBLE);

        threeFragmentLayout.setVisibility(View.GONE);

        // get manager
        fragmentManager = getSupportFragmentManager();
        // get transaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (commentFragment != null && commentFragment.isAdded()) {
            transaction.show(commentFragment).commit();
        } else {
            commentFragment = new BannouceNewCommentFragment();
            commentFragment.setCommentListener(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_bannoucenew_bannoucebean", bannounce);
            commentFragment.setArguments(bundle);

            transaction.add(R.id.threefragmentscontainer, commentFragment);
            transaction.show(commentFragment).commit();
        }
    }

    /**
     * Creates whichever fragment is missing, both taking the same announcement bundle, then shows
     * the one that matches currentTab.
     */
    private void showCommentAndReceipt() {
        justCommentLayout.setVisibility(View.GONE);
        threeFragmentLayout.setVisibility(View.VISIBLE);
        commentTab.setTextColor(Color.parseColor("#4762A2"));
        receiptTab.setTextColor(Color.parseColor("#333333"));
        noReceiptTab.setTextColor(Color.parseColor("#333333"));

        // get manager
        fragmentManager = getSupportFragmentManager();
        // get transaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bannoucenew_bannoucebean", bannounce);
        // The isAdded check matters after recreation and on reload: fragments that are still
        // attached are kept, and new ones are added only when needed.
        if (commentFragment == null || !commentFragment.isAdded()) {
            commentFragment = new BannouceNewCommentFragment();
            commentFragment.setCommentListener(this);
            commentFragment.setArguments(bundle);
            transaction.add(R.id.threefragmentscontainer, commentFragment);
        }

        if (receiptFragment == null || !receiptFragment.isAdded()) {
            receiptFragment = new BannouceNewReceiptFragment();
            receiptFragment.setReceiptListener(this);
            receiptFragment.setArguments(bundle);
            transaction.add(R.id.threefragmentscontainer, receiptFragment);
        }

        // Tabs 1 and 2 both map to the receipt fragment, so only tab 0 shows the comment fragment.
        if (currentTab == 0) {
            transaction.show(commentFragment).hide(receiptFragment).commit();
        } else {
            transaction.show(receiptFragment).hide(commentFragment).commit();
        }
    }

    /**
     * share, collect or delete the announce
     */
    @Override
    protected void rightClick() {
        // The share bean carries the announcement id, group id and collected flag; the share url
        // is built from those fields before the message is attached to it.
        super.rightClick();

        ShareLoveDeleteBean sldBean = new ShareLoveDeleteBean();
        sldBean.type = QXTTYPE.ANNOUNCE;
        sldBean.rid = bannounce.getBannounce_id();
        sldBean.oid = bannounce.getOid();
        sldBean.collected = bannounce.getCollected();

        ShareMessageBean msgBean = new ShareMessageBean();
        String shareUrl = AppUtil.buildShareUrl(sldBean);
        msgBean.url = shareUrl;
        msgBean.title = "【悦农校园公告】 " + bannounce.getTitle();

        // The content is unescaped and passed through Html.fromHtml so the share description is
        // plain text; an empty result becomes "" so fromHtml gets a string.
        String strContent = AppUtil.unescapeHtml(bannounce.getContent());
        if(StringUtil.isEmpty(strContent)) {
            strContent="";
        }
        Spanned spanned = Html.fromHtml(strContent);
        msgBean.description = spanned.toString();

        // The share thumbnail is the first image that the web view reported through
        // onPageLoaded, if there is one.
        if(imageList != null && imageList.size()>0) {
            if(!TextUtils.isEmpty(imageList.get(0))){
                msgBean.thumbPicUrl = imageList.get(0);
            }
        }

        sldBean.shareMessageBean = msgBean;
        ShareLoveDelete.launch(this, sldBean);
    }

    /**
     * show detail information
     */
    private void refreshDetailView() {
        // The teacher or student section is chosen by canLookAllReceipt; the submit-state row
        // starts hidden in both cases and is shown again later by the receipt-type branch where
        // needed.
        if (canLookAllReceipt) {
            findViewById(R.id.student_layout).setVisibility(View.GONE);
            findViewById(R.id.teacher_layout).setVisibility(View.VISIBLE);
            checkSubmitLayout.setVisibility(View.GONE);
        } else {
            findViewById(R.id.student_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.teacher_layout).setVisibility(View.GONE);
            checkSubmitLayout.setVisibility(View.GONE);
        }

        if (bannounce != null) {
            //title
            if (!TextUtils.isEmpty(bannounce.getTitle())) {
                titleView.setText(bannounce.getTitle());
            }

            String strContent = bannounce.getContent();
            AppLog.logDebug("==content===" + strContent);
            if (!TextUtils.isEmpty(strContent)) {
                loadContentHtml(strContent);
            }

            // load name
            if (!TextUtils.isEmpty(bannounce.getRealname())) {
                nameView.setText(bannounce.getRealname());
            }

            // load date
            if (bannounce.getCreat_at() > 0L) {
                // The stored time is in seconds and is scaled to milliseconds for formatting, for
                // example 1,600,000,000 becomes 1,600,000,000,000; zero or a negative value hides
                // the date.
                long create_time = bannounce.getCreat_at() * 1000L;
                dateView.setText(DateUtil.formatChatTime(create_time));
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }

            // load media list
            loadMediaView();

            // Type 1 configures the receipt button, type 2 the poll, and type 3 the attachment
            // upload; other types add nothing below the content.
            int receiptType = bannounce.getReceipt_type();
            switch (receiptType) {
                case 1:
                    refreshReceiptButton();
                    break;
                case 2:
                    showPollsAndCheck();
                    break;
                case 3:
                    showReceiptAttachments();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Nothing is shown when the media JSON is empty; otherwise announce_type selects a file grid
     * (0 and 1), the voice row (2), or no media (3).
     */
    private void loadMediaView() {
        if (TextUtils.isEmpty(bannounce.getMedia())) {
            mediaList = null;
            mediaLayout.setVisibility(View.GONE);
        } else {
            mediaLayout.setVisibility(View.VISIBLE);

            int announce_type = bannounce.getAnnounce_type();

            // 0, 1: media grid; 2: voice; 3: no media shown
            switch (announce_type) {
                case 0:

                case 1:
                    videoLayout.setVisibility(View.GONE);
                    mediaGrid.setVisibility(View.VISIBLE);
                    try {
                        // The anonymous-subclass type gives Gson the generic list type; if parsing
                        // throws, mediaList keeps its earlier value and the adapter is still built
                        // from it.
                        Type dataType = new PictureMediaListType(this).getType();
                        Gson gson = new Gson();
                        mediaList = gson.fromJson(bannounce.getMedia(), dataType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaAdapter = new MediaFileGridAdapter(getApplicationContext(), mediaList, columnCount, columnWidth, this);
                    mediaGrid.setAdapter(mediaAdapter);
                    break;
                case 2:
                    AppLog.logDebug("语音" + bannounce.getStatus());
                    videoLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);

                    // Only the first entry of the media list is used as the voice clip; with an
                    // empty list the url stays "".
                    String currentVoiceUrl = "";
                    Type type = new VoiceMediaListType(this).getType();
                    Gson gson = new Gson();
                    List<MediaBean> listMedia = gson.fromJson(bannounce.getMedia(), type);

                    if (listMedia != null && listMedia.size() > 0) {
                        currentVoiceUrl = listMedia.get(0).media;
                    }

                    FileCache fileCache = new FileCache(this);
                    // A cached file forces the status to 1, so a clip that is already on disk is
                    // never downloaded again here.
                    File voiceFile = fileCache.getSidUrlFile(-1, currentVoiceUrl);
                    if (voiceFile != null && voiceFile.exists()) {
                        bannounce.setStatus(1);
                    }

                    // Status -1 shows a retry prompt, 0 starts a download, 1 reads the cached
                    // file's length; in the first two cases a tap re-downloads instead of playing.
                    switch (bannounce.getStatus()) {
                        case -1:
                            voiceNeedsReload = true;
                            voiceLengthView.setText("加载资源失败 点击重下");
                            break;
                        case 0:
                            voiceNeedsReload = true;
                            voiceLengthView.setText("正在加载-");

                            downloadCurrentVoice();
                            break;
                        case 1:
                            voiceNeedsReload = false;
                            // The length is capped at 60, so a clip reported as 75 is shown as 60;
                            // -1 from the player means the file could not be read and switches the
                            // row to the retry prompt.
                            int voicelen = AudioPlayer.getInstance().getAudioDuration(voiceFile.getPath());
                            if (voicelen > 60) {
                                voicelen = 60;
                            }
                            if (voicelen == -1) {
                                voiceNeedsReload = true;
                                voiceLengthView.setText("加载资源失败 点击重下");
                            } else {
                                voiceLengthView.setText("   " + voicelen + "\"");
                            }
                            break;
                    }
                    break;
                case 3:
                    mediaLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Attachment receipts (type 3) share the upload view set up in showAttachmentUpload.
     */
    private void showReceiptAttachments() {
        showAttachmentUpload();
    }

    /**
     * Users who can see all receipts get the list of poll options; others get the submit-state row
     * and a server query for their own poll answer.
     */
    private void showPollsAndCheck() {
        if (canLookAllReceipt) {
            pollStudentLayout.setVisibility(View.GONE);
            showPolls();
        } else {
            checkSubmitLayout.setVisibility(View.VISIBLE);
            checkStateView.setText("请选择调查选项");
            loadPollSubmitState();
        }
    }

    /**
     * Padding on the right of the title keeps it clear of the receipt button shown next to it.
     */
    private void refreshReceiptButton() {
        titleView.setPadding(0, 0, (int) getResources().getDimension(R.dimen.bannouce_detail_margin_right), 0);

        // Users who can see all receipts get the send-receipt label and canSendSms; others see
        // whether they have receipted, and only receipted value 0 enables canReceipt.
        if (canLookAllReceipt) {
            canSendSms = true;
            receiptButton.setVisibility(View.VISIBLE);
            receiptButton.setText(getString(R.string.str_announce_send_sms_receipt));
        } else {
            if (bannounce.getReceipt_type() == 0) {
                receiptButton.setVisibility(View.GONE);
            } else {
                receiptButton.setVisibility(View.VISIBLE);

                receiptButton.setBackgroundResource(R.drawable.shape_yellow);
                receiptButton.setTextColor(getResources().getColor(R.color.white));

                int isReceipted = bannounce.getReceipted();
                switch (isReceipted) {
                    case 0:
                        receiptButton.setText("回执");
                        canReceipt = true;
                        break;
                    case 1:
                        receiptButton.setText("已回执");
                        break;
                }
            }
        }
    }

    /**
     * The margins are read in pixels and converted to dp for the web view; the cache mode lets
     * repeat visits load from cache before the network.
     */
    private void loadContentHtml(String strContent) {
        webView.setMyWebViewListener(this);

        float margin_right = getResources().getDimension(R.dimen.mywebview_margin_right);
        float margin_left = getResources().getDimension(R.dimen.mywebview_margin_left);
        AppLog.logDebug("===strContent===" + strContent);

        webView.setHtmlContent(strContent, ToastUtil.px2dp(this, margin_right), ToastUtil.px2dp(this, margin_left));

        // 优先使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * The comment goes to the current target: commentId and commentType are whatever
     * onCommentClick or resetCommentTarget last set.
     */
    private void submitComment(final String comment_content) {
        if (bannounce != null) {
            GdnxHttpApi.getInstance().createBcomment(getApplicationContext(),
                    AppUtil.getUuid(getApplicationContext()), bannounce.getOid(), commentId, comment_content, commentType,
                    "announce", new SendStatusHandler(this, this, true));
        }
    }

    @Override
    public void onClick(View v) {

        // The voice row either downloads again or plays, depending on voiceNeedsReload set by
        // loadMediaView.
        switch (v.getId()) {
            case R.id.item_nto_video_rl:
                if (voiceNeedsReload) {
                    downloadCurrentVoice();
                } else {
                    playCurrentVoice();
                }
                break;
            case R.id.cancel:
                confirmCancelUpload();
                break;
            // The submit-state row opens different screens by receipt type; for polls, users who
            // can see all receipts get the full poll list and others the submit screen.
            case R.id.ll_checksubmitstate:
                int type = bannounce.getReceipt_type();
                switch (type) {
                    case 1:
                        onReceiptClick();
                        break;
                    case 2:
                        if (!canLookAllReceipt) {
                            AnnouncePollSubmitActivity.start(this, bannounce, pollDetail);
                        } else {
                            Intent intent = new Intent(this, AnnouncePollListActivity.class);
                            intent.putExtra("bannounce", bannounce);
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        AnnounceSubmitStateListActivity.start(this, bannounce);
                        break;
                }
                break;
            case R.id.cancel_media:
                cancelMediaUpload();
                break;
            case R.id.receipt:
                onReceiptClick();
                break;
            case R.id.send:
                sendComment();
                break;
            case R.id.etComment:
                emojiPanel.setVisibility(View.GONE);
                break;
            case R.id.ivEmoj:
                toggleEmojiPanel();
                break;
            default:
                break;
        }
    }

    private void delayFocusChange(boolean hasFocus) {
        final boolean isFocus = hasFocus;
        new Handler().postDelayed(new SoftInputRunnable(this, isFocus), 100L);
    }

    /**
     * canSendSms is checked first, so a user with both flags gets the menu; loadReceiptList then
     * sends this user's own receipt.
     */
    private void onReceiptClick() {
        if (canSendSms) {
            PopupHelper.getInstance().showAnnounceReceiptMenu(this, layout_center, new DetailOptionListener(this));
        } else if (canReceipt) {
            loadReceiptList();
        }
    }

    /**
     * Blank input is rejected with a toast before any request is made.
     */
    private void sendComment() {
        String strCommentContent = inputEditText.getText().toString();
        if (!StringUtil.isEmpty(strCommentContent)) {
            submitComment(strCommentContent);
        } else {
            ToastUtil.showToast(getApplicationContext(), "请输入内容");
        }
    }

    /**
     * Both emoji callbacks edit inputEditText through the library helpers.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(inputEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputEditText, emojicon);
    }

    /**
     * The fragment branch needs showReceiptMode to have created the fragments; for types 1 to 3 it
     * first switches to the comment tab so the refreshed comments are visible.
     */
    final void loadComments() {

        if (bannounce != null) {
            //is group permission
            if (canLookAllReceipt) {
                switch (receiptType) {
                    case 1:
                    case 2:
                    case 3:
                        fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.show(commentFragment).hide(receiptFragment).commit();
                        commentTab.setTextColor(Color.parseColor("#4762A2"));
                        receiptTab.setTextColor(Color.parseColor("#333333"));
                        noReceiptTab.setTextColor(Color.parseColor("#333333"));
                        break;
                }
                commentFragment.refreshComments();
            } else {
                // Users without full receipt access fetch comments directly; the handler fills the
                // list adapter set up in initData or reload.
                GdnxHttpApi.getInstance().getCommentList(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                        bannounce.getOid(), bannounce.getBannounce_id(),
                        new DetailCommentListHandler(this, getApplicationContext()));
            }
        }
    }

    /**
     * Sends a receipt with value 1 for this announcement, with the result going to
     * ReceiptStatusHandler.
     */
    private void loadReceiptList() {
        if (bannounce != null) {
            GdnxHttpApi.getInstance().setAnnounceReceipt(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                    bannounce.getOid(), bannounce.getBannounce_id(), 1,
                    new ReceiptStatusHandler(this, this, true));
        }
    }

    /**
     * Any cached copy is deleted first so the clip is fetched fresh; without storage permission
     * the request is made with code 12, and onRequestPermissionsResult resumes the download using
     * currentVoicePath.
     */
    private void downloadCurrentVoice() {
        Type type = new AnnounceMediaListType(this).getType();
        Gson gson = new Gson();
        List<AnnounceMediaBean> announce_medias = gson.fromJson(bannounce.getMedia(), type);
        if (announce_medias != null && announce_medias.size() > 0) {
            currentVoicePath = announce_medias.get(0).getMedia();
        }

        FileCache fileCache = new FileCache(this);
        File voiceFile = fileCache.getSidUrlFile(-1, currentVoicePath);
        if (voiceFile != null && voiceFile.exists()) {
            voiceFile.delete();
        }

        // Only voice announcements (type 2) are downloaded here.
        if (bannounce.getAnnounce_type() == 2) {
            if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 12);
            } else {
                ResourceDownloader.getInstance().downloadBannounce(this, bannounce, currentVoicePath, true);
            }
        }
    }

    /**
     * Unregisters from both notifiers so no callback reaches the activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnnounceNotifier.getInstance().removeObserver(this);
        MediaNotifier.getInstance().removeObserver(this);
    }

    @Override
    public void onActivitiesLoaded(List<NotifyActivityBean> pushes) {

    }

    @Override
    public void onAnnounceRemoved(BannounceBean bannounce) {

    }

    /**
     * The new bean replaces the shared field, and the UI refresh is deferred to mHandler through
     * MSG_REFRESH rather than done inside the callback.
     */
    @Override
    public void onAnnounceUpdated(BannounceBean bannounce) {
        this.bannounce = bannounce;
        mHandler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void onAnnouncesLoaded(List<BannounceBean> bannounces) {
    }

    /**
     * Reads the first media url again from the announcement and plays its cached file; the shared
     * playing flag set here is cleared in onPause.
     */
    protected void playCurrentVoice() {
        videoAnimView.setImageResource(R.drawable.rec_icon_03);

        String currentVoiceUrl = "";
        if (bannounce != null && !StringUtil.isEmpty(bannounce.getMedia())) {
            Type type = new PlayAnnounceMediaListType(this).getType();

            Gson gson = new Gson();
            List<AnnounceMediaBean> announce_medias = gson.fromJson(bannounce.getMedia(), type);
            if (announce_medias != null && announce_medias.size() > 0) {
                currentVoiceUrl = announce_medias.get(0).getMedia();
            }
        }

        FileCache fileCache = new FileCache(this);
        File voiceFile = fileCache.getSidUrlFile(-1, currentVoiceUrl);

        ToastUtil.setAudioPlaying(this, true);

        VoicePlayer.play(this, true, voiceFile.getAbsolutePath(), videoAnimView, this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * Stopping playback, unregistering the proximity sensor and restoring normal audio mode
     * together undo what playback and onResume set up.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Playback stops and the shared playing flag is cleared, matching the flag set in
        // playCurrentVoice.
        VoicePlayer.stopPlaying();
        ToastUtil.setAudioPlaying(getApplicationContext(), false);
        sensorManager.unregisterListener(this);
        setNormalAudioMode();
    }

    /**
     * Adds each non-empty original path that is not already selected, so choosing the same file
     * twice keeps one entry; the attachment adapter is then redrawn from the list.
     */
    @Override
    public void onMediaListChanged(ArrayList<MediaData> listMedia, int type) {
        if (listMedia != null && listMedia.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(listMedia);
            AppLog.logDebug("===" + json);

            for (MediaData mediaData : listMedia) {
                if (!StringUtil.isEmpty(mediaData.getOriginalDataPath())
                        && !selectedFiles.contains(mediaData.getOriginalDataPath())) {
                    selectedFiles.add(mediaData.getOriginalDataPath());
                }
            }

            attachmentAdapter.setPaths(selectedFiles);
        }
    }

    @Override
    public void onMediaPathChanged(String path) {
        // The path change is forwarded to mHandler as message 10000.
        mHandler.sendEmptyMessage(10000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with unregisterListener in onPause, so proximity readings arrive only while the
        // activity is in the foreground.
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * A reading at or above the sensor's maximum range restores normal audio mode, and any lower
     * reading switches to in-call mode; with a maximum of 5, a reading of 0 gives in-call mode and
     * 5 gives normal mode.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null) {
            if (event.values != null && event.values.length > 0) {
                lightValue = event.values[0];
                if (proximitySensor != null) {
                    if (lightValue >= proximitySensor.getMaximumRange()) {
                        setNormalAudioMode();
                    } else {
                        resetInputContainerHeight();
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * setNormalAudioMode and resetInputContainerHeight differ only in the AudioManager mode they
     * set.
     */
    public void setNormalAudioMode() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void resetInputContainerHeight() {
        audioManager.setMode(AudioManager.MODE_IN_CALL);
    }

    /**
     * Fetches the full announcement from the server; the response goes to
     * BannounceDetailLoadHandler.
     */
    private void loadAnnounceInfo() {
        if (bannounce != null) {
            GdnxHttpApi.getInstance().getAnnounceInfo(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                    bannounce.getOid(), bannounce.getBannounce_id(),
                    new BannounceDetailLoadHandler(this, getApplicationContext()));
        }
    }

    /**
     * Points the next comment back at the announcement, restores the plain hint and closes the
     * emoji panel.
     */
    final void resetCommentTarget() {
        commentType = 0;
        commentId = bannounce.getBannounce_id();
        inputEditText.setHint("评论");
        emojiPanel.setVisibility(View.GONE);
    }

    /**
     * Type 0 resets the target to the announcement; type 1 makes the clicked comment the reply
     * target, focuses the input and runs HideInputRunnable after 50 ms.
     */
    @Override
    public void onCommentClick(final CommentBean comment, int commentType) {
        switch (commentType) {
            case 0:
                resetCommentTarget();
                break;
            case 1:
                if (comment != null) {
                    this.commentType = 1;
                    commentId = comment._id;

                    inputEditText.setFocusable(true);
                    inputEditText.requestFocus();
                    inputEditText.setHint("回复" + comment.getRealname());
                    mHandler.postDelayed(new HideInputRunnable(this), 50L);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the comment, passing its type 0 or 1 through unchanged; other types are ignored.
     */
    @Override
    public void onCommentReply(String comment_id, int commentType) {
        switch (commentType) {
            case 0:
                deleteComment(comment_id, 0);
                break;
            case 1:
                deleteComment(comment_id, 1);
                break;
            default:
                break;
        }

    }

    /**
     * Needs an announcement and a non-empty comment id; the removal result goes to
     * BannounceDeleteHandler.
     */
    private void deleteComment(final String comment_id, final int commentType) {
        if (bannounce != null && !StringUtil.isEmpty(comment_id)) {
            GdnxHttpApi.getInstance().removeComment(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                    bannounce.getOid(), comment_id, commentType,
                    new BannounceDeleteHandler(this, getApplicationContext()));
        }
    }

    /**
     * image list
     * @param view
     * @param url
     * @param imgList
     */
    @Override
    public void onPageLoaded(WebView view, String url, ArrayList<String> imgList) {
        // Replaced on every page load with the image urls the web view reports.
        imageList = imgList;
    }

    /**
     * image select
     * @param img
     * @param position
     * @param imgList
     */
    @Override
    public void onImageClick(String img, int position, ArrayList<String> imgList) {
        // Opens the image viewer on the tapped image, passing the full list and its position.
        startActivity(
                new Intent(this, ViewImageActivity.class).putStringArrayListExtra("select_image", imgList).putExtra("position", position).putExtra("from", "notice"));
    }

    /**
     * url
     * @param url
     */
    @Override
    public void onLinkClick(String url) {
        // Links open in the in-app browser with the url as an extra.
        Intent intent = new Intent(this, CCBrowserActivity.class);
        intent.putExtra("url", url);
        AppLog.logInfoTagged("haha", "url : " + url);
        startActivity(intent);
    }

    private void downloadFile(final String url, final String ext) {
        if (!StringUtil.isEmpty(url)) {
            if (AppUtil.checkDownloaded(this, url, ext, bannounce.getTitle())) {
                AppUtil.openFileWithTitle(this, url, ext, bannounce.getTitle());
            } else {
                downloadFileWithTitle(url, ext, bannounce.getTitle());
            }
        }
    }

    private void openMedia(MediaBean mediaBean) {
        if (mediaBean != null && !StringUtil.isEmpty(mediaBean.title) && !StringUtil.isEmpty(mediaBean.media)) {
            AppLog.logDebug("===media==" + mediaBean.media);

            String title = mediaBean.title;
            String strEnding = title.substring(title.lastIndexOf(".") + 1);

            if (FileTypeUtil.matchesEnding(strEnding,
                    getResources().getStringArray(R.array.fileEndingImage))) {
                int position = 0;
                ArrayList<String> imgs = new ArrayList<>();
                int i = 0;
                if (i < mediaList.size()) {
                    MediaBean media = mediaList.get(i);
                    if (media.media.endsWith("jpg") || media.media.endsWith("png") || media.media.endsWith("jpeg")) {
                        imgs.add(media.media);
                    }
                    position = i;
                }
                startActivity(new Intent(this, ViewImageActivity.class).putStringArrayListExtra("select_image", imgs)
                        .putExtra("position", position).putExtra("from", "notice"));
            } else {
                downloadFile(mediaBean.media, mediaBean.ext);
            }
        }
    }

    /**
     * The arguments are saved before any check, so request 13 can resume with them; with no
     * network the method returns at once and shows a toast.
     */
    final void downloadFileWithTitle(final String url, final String ext, final String title) {
        pendingUrl = url;
        pendingExt = ext;
        pendingTitle = title;
        if (!NetworkUtils.isConnected(BannounceDetailActivityNew.this)) {
            ToastUtil.showToast(getApplicationContext(), "网络连接失败，请检查您的网络设置");
            return;
        }

        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 13);
        } else {
            ResourceDownloader.getInstance().downloadFileWithTitle(BannounceDetailActivityNew.this, url, ext, title, this);
        }
    }

    /**
     * Opens the finished file using the ext and title of the first media entry with the same url;
     * if no entry matches, only the progress view is hidden.
     */
    @Override
    public void onFinished(String url) {
        progressLayout.post(new DetailProgressHideRunnable(this));

        String ext = AppUtil.getFileExtension(url);
        if (AppUtil.checkDownloaded(BannounceDetailActivityNew.this, url, ext, bannounce.getTitle())) {
            List<MediaBean> medias = bannounce.medias;
            if (medias != null && medias.size() > 0) {
                for (MediaBean mediaBean : bannounce.medias) {
                    if (!StringUtil.isEmpty(mediaBean.media) && mediaBean.media.equals(url)) {
                        AppUtil.openFileWithTitle(BannounceDetailActivityNew.this, url, mediaBean.ext,
                                mediaBean.title);
                        return;
                    }
                }
            }
        }

    }

    /**
     * Same lookup as onFinished, using the extension reported by the downloader for the downloaded
     * check.
     */
    @Override
    public void onFinishedWithExt(String downurl, String fileExt) {
        progressLayout.post(new DetailLoadingHideRunnable(this));

        if (AppUtil.checkDownloaded(BannounceDetailActivityNew.this, downurl, fileExt, bannounce.getTitle())) {
            List<MediaBean> medias = bannounce.medias;
            if (medias != null && medias.size() > 0) {
                for (MediaBean mediaBean : bannounce.medias) {
                    if (!StringUtil.isEmpty(mediaBean.media) && mediaBean.media.equals(downurl)) {
                        AppUtil.openFileWithTitle(BannounceDetailActivityNew.this, downurl, mediaBean.ext,
                                mediaBean.title);
                        return;
                    }
                }
            }
        }


    }

    /**
     * The status is posted to the progress layout so the error is handled on the UI thread.
     */
    @Override
    public void onError(String downurl, final int status) {
        progressLayout.post(new DownloadResultRunnable(this, status));
    }

    /**
     * Cancelled or failed results are ignored before the request code is examined.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 999:
                // Result 999 finishes this screen only when the returned KEY_TYPE extra is 1.
                if (data != null && data.getIntExtra(ShareLoveDelete.KEY_TYPE, -1) == 1) {
                    finish();
                }
                break;
            case 1002: // 选择文件
                // A picked file turns the right mark into the submit button before the file is
                // added.
                right_mark.setBackgroundResource(R.drawable.shape_stroke);
                right_mark.setGravity(Gravity.CENTER);
                changeRightMark(" 提交 ");
                handleFilePicked(data);
                break;
            case 10006: // submit state change
                loadPollSubmitState();
                break;
        }

    }

    @Override
    public void onProgress(String downurl, int progress, String speed) {

        // A non-empty url with announcement media present drives the media progress bar; anything
        // else drives the general progress layout.
        if (!TextUtils.isEmpty(downurl) && mediaList != null && mediaList.size() > 0) {
            mediaProgressLayout.post(new UploadProgressRunnable(this, progress, speed));
        } else {
            progressLayout.post(new DownloadProgressRunnable(this, progress, speed));
        }

    }

    /**
     * Polls are parsed again from the announcement's JSON on each call, and the layout is cleared
     * first so repeated calls do not duplicate rows.
     */
    final void showPolls() {
        pollStudentLayout.setVisibility(View.VISIBLE);
        pollLayout.removeAllViews();

        if (!StringUtil.isEmpty(bannounce.getPolls())) {
            Gson gson = new Gson();
            Type typePolls = new PollListType(this).getType();
            bannounce.poll = gson.fromJson(bannounce.getPolls(), typePolls);
        }

        if (bannounce.poll != null && bannounce.poll.size() > 0) {
            pollRadioGroup = new RadioGroup(this);
            pollLayout.addView(pollRadioGroup);
            for (int i = 0; i < bannounce.poll.size(); i++) {
                addPollItem(i);
            }
        }

    }

    /**
     * Each row is a letter label from AppUtil.positionToLetter followed by the option title, with
     * 12 px margins and centred vertically.
     */
    private void addPollItem(final int position) {
        final LinearLayout itemLayout = new LinearLayout(this);

        final LinearLayout.LayoutParams letterParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        letterParams.topMargin = 12;
        letterParams.rightMargin = 12;
        contentParams.topMargin = 12;

        letterParams.gravity = Gravity.CENTER_VERTICAL;
        contentParams.gravity = Gravity.CENTER_VERTICAL;

        final TextView letterView = new TextView(this);
        final TextView contentView = new TextView(this);

        letterView.setLayoutParams(letterParams);
        contentView.setLayoutParams(contentParams);

        letterView.setTextColor(Color.parseColor("#5c5c5c"));
        contentView.setTextColor(Color.parseColor("#5c5c5c"));
        letterView.setText(AppUtil.positionToLetter(position) + ". ");
        contentView.setText(bannounce.poll.get(position).getTitle());

        itemLayout.addView(letterView);
        itemLayout.addView(contentView);

        pollLayout.addView(itemLayout);
    }

    /**
     * Asks the server for this user's own poll answer; PollDetailHandler receives the result.
     */
    private void loadPollSubmitState() {
        GdnxHttpApi.getInstance().getPollMyInfo(this, AppUtil.getUuid(getApplicationContext()), bannounce.getOid(),
                bannounce.getBannounce_id(), "announce", new PollDetailHandler(this, this));
    }

    private void updatePollSubmitButton() {
        if (!StringUtil.isEmpty(submitState)) {
            submitPollButton.setVisibility(View.GONE);
        } else {
            submitPollButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receipted attachments are removed only after a confirmation dialog; unsent local files are
     * removed at once, but not while an upload is running (uploadState 1).
     */
    @Override
    public void onItemDelete(int position) {
        if (hasReceipted) {
            if (announceMedias != null && announceMedias.size() > 0 && announceMedias.size() > position) {
                PopupHelper.getInstance().showLeftRightDialog(this, right_mark, new RefreshDialogCallback(this, position), "提示", "确定删除吗?");
            }

        } else if (!hasReceipted && uploadState != 1) {
            // The file is also dropped from FileExplorerHelper's selection, then the grid is
            // redrawn from the shortened list.
            if (selectedFiles.size() > 0 && selectedFiles.size() > position) {
                FileExplorerHelper.getInstance().removeFile(selectedFiles.get(position));
                selectedFiles.remove(position);
                attachmentAdapter.setPaths(selectedFiles);
            }
        }
    }

    /**
     * Falls back to _id when amid is empty; local entries are simply removed from the list, while
     * submitted ones are removed on the server and ReceiptCancelHandler receives the position.
     */
    void deleteAttachment(int position) {
        AnnounceMediaBean announceMediaBean = announceMedias.get(position);
        if (StringUtil.isEmpty(announceMediaBean.getAmid())) {
            announceMediaBean.setAmid(announceMediaBean._id);
        }
        if (announceMediaBean.isLocalLocal) {
            announceMedias.remove(position);
            localMediaAdapter.setData(announceMedias);
        } else {
            GdnxHttpApi.getInstance().submitModuleAction(this, AppUtil.getUuid(getApplicationContext()), "announce",
                    "" + bannounce.getOid(), announceMediaBean.getAmid(),
                    new ReceiptCancelHandler(BannounceDetailActivityNew.this, BannounceDetailActivityNew.this, position));
        }

    }

    /**
     * Registers the uploaded files, as the JSON built in submitAnnounce, with the current time in
     * milliseconds.
     */
    private void createAnnounceMedia() {
        GdnxHttpApi.getInstance().createModuleMedia(this, AppUtil.getUuid(this), "announce",
                "" + bannounce.getOid(), bannounce.getBannounce_id(), contentJson, System.currentTimeMillis(),
                new FileSubmitHandler(BannounceDetailActivityNew.this, BannounceDetailActivityNew.this, false));
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();

        // First submission uploads the selected files, editing mode uploads local additions too,
        // and a receipted user not yet editing is switched into editing mode.
        if (!hasReceipted && !isEditingAttachments) {//第一次回复
            right_mark.setEnabled(false);
            startUpload();
        } else if (hasReceipted && isEditingAttachments) {//再次修改后提交
            if (announceMedias != null && announceMedias.size() > 0) {
                for (AnnounceMediaBean mediaBean : announceMedias) {
                    if (mediaBean != null && mediaBean.isLocalLocal) {
                        // Files added during editing hold their local path in download_url, so
                        // they join selectedFiles and are uploaded like new files.
                        selectedFiles.add(mediaBean.getDownload_url());
                    }
                }
            }
            right_mark.setEnabled(false);
            startUpload();
        } else if (hasReceipted && !isEditingAttachments) {//已经回复 开始修改
            isEditingAttachments = true;
            // Entering edit mode hides the right mark and redraws the grid in its editable form.
            right_mark.setVisibility(View.GONE);
            if (localMediaAdapter != null) {
                localMediaAdapter.updateData(announceMedias, true);
            }
        }
    }

    /**
     * An empty selection re-enables the button and stops. If three files were uploaded and only
     * the submit failed, uploadedPhotos still holds three entries, so the retry submits without
     * uploading again.
     */
    private void startUpload() {
        if (selectedFiles.size() == 0) {
            ToastUtil.showToast(getApplicationContext(), "请添加文件");
            right_mark.setEnabled(true);
            return;
        }

        // upload
        if (NetworkUtils.isConnected(getApplicationContext())) {

            // all files already uploaded
            if (selectedFiles.size() == uploadedPhotos.size()) {
                submitAnnounce();
            } else if (uploadState == 1) {
                ToastUtil.showToast(getApplicationContext(), "正在上传数据，请稍候");
            } else {
                uploadFiles();
            }
        } else {
            PopupHelper.getInstance().dismissPopup();
            right_mark.setEnabled(true);
            ToastUtil.showToast(getApplicationContext(),
                    getResources().getString(R.string.str_network_failed));
        }
    }

    /**
     * Asks for confirmation; DialogConfirmCallback decides what happens on confirm.
     */
    private void confirmCancelUpload() {
        PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new DialogConfirmCallback(this), "",
                "是否确定取消上传", "确定");

    }

    /**
     * Returns the upload to idle and re-enables the right mark so the user can submit again.
     */
    final void resetUploadState() {
        isUploading = false;
        uploadState = 0;
        progressLayout.setVisibility(View.GONE);
        right_mark.setEnabled(true);
    }

    /**
     * Sets the shared downloader's stop flag and hides the media progress bar.
     */
    private void cancelMediaUpload() {
        ResourceDownloader.getInstance().setStopped(true);
        mediaProgressLayout.setVisibility(View.GONE);
    }

    private void uploadFiles() {

        if (NetworkUtils.isConnected(getApplicationContext())) {
            // Earlier results and the byte total are cleared so that progress and the completion
            // count refer only to this run.
            uploadedPhotos.clear();
            totalUploadSize = 0L;
            if (selectedFiles.size() > 0) {
                mHandler.post(new DetailScrollToBottomRunnable(this));
                progressLayout.setVisibility(View.VISIBLE);

                right_mark.setEnabled(false);
                for (String filePath : selectedFiles) {
                    AppLog.logDebug("==上传文件==" + filePath);
                    try {
                        // The total feeds the speed estimate; a missing file adds 0 bytes, and any
                        // exception is ignored so one bad path does not stop the upload.
                        totalUploadSize += new File(filePath).length();
                    } catch (Exception ignore) {
                    }

                }

                // Marked as uploading before the service call so onItemDelete and startUpload see
                // the busy state during the upload.
                uploadState = 1;
                XwgService.getInstance().uploadMediaCached(selectedFiles, this,
                        new UploadProgressListener(this), new CancelChecker(this),
                        false, true);
            }
        } else {
            right_mark.setEnabled(true);

            PopupHelper.getInstance().dismissPopup();
            ToastUtil.showToast(getApplicationContext(), "网络连接失败，请检查您的网络设置");
        }
    }

    /**
     * Turns one file's percent into an overall percent. With 3 files, 1 done and progress 50:
     * (100*1 + 50) / 3 = 50. If uploadedPercent is 50 and a new file reports 10, progress becomes
     * 60 and gives (100 + 60) / 3 = 53. Requires a non-empty selectedFiles.
     */
    protected void updateUploadProgress(int progress) {
        if (uploadedPercent > progress) {
            progress = uploadedPercent + progress;
        }

        int showProgress;
        if (progress <= 100) {
            showProgress = (100 * uploadedPhotos.size() + progress) / selectedFiles.size();
        } else {
            showProgress = 100 * uploadedPhotos.size() / selectedFiles.size();
        }

        AppLog.logDebug("==progress==" + progress + "====showProgress===" + showProgress + "==map==" + uploadedPhotos.size());

        // Only forward movement updates the display, and values above 100 are clamped; when
        // submitAnnounce passes 100 with all 3 files done, (300 + 100) / 3 = 133 is shown as 100.
        if (showProgress > 0 && showProgress > uploadedPercent) {
            if (showProgress > 100) {
                showProgress = 100;
            }
            progressBar.setProgress(showProgress);
            progressText.setText(showProgress + "%");
            countText.setText(uploadedPhotos.size() + "/" + selectedFiles.size());

            // The rate is the byte total in KB divided by 100 (KB per percent) times the percent
            // gained: 3,072,000 bytes give 30 KB, and a 17-point gain shows 510KB/s; values of
            // 1024 or more are shown in MB/s.
            long speed = totalUploadSize / 1024L / 100L;

            DecimalFormat df = new DecimalFormat("#.##");

            double txt_speed = (showProgress - uploadedPercent) * (double) speed;
            if (txt_speed > 0) {
                if (txt_speed >= 1024) {
                    txt_speed = txt_speed / 1024;
                    speedText.setText(df.format(txt_speed) + "MB/s");
                } else {
                    speedText.setText((int) ((double) speed * (showProgress - uploadedPercent)) + "KB/s");
                }
            }

            uploadedPercent = showProgress;
            lastProgressTime = System.currentTimeMillis();
        }
    }

    /**
     * Shows full progress, marks the state as submitting, and turns each uploaded file into a
     * BphotoBean for the JSON sent by createAnnounceMedia.
     */
    public void submitAnnounce() {
        updateUploadProgress(100);
        uploadState = 2;

        photoBeans.clear();

        if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
            for (BphotoBean photoBean : uploadedPhotos) {
                if (photoBean != null) {
                    addPhoto(photoBean.filePath, photoBean.url);
                }
            }
            if (photoBeans != null && photoBeans.size() > 0) {
                Gson gson = new Gson();
                contentJson = gson.toJson(photoBeans);
            }
        }
        if (!TextUtils.isEmpty(contentJson)) {
            createAnnounceMedia();
        } else {
            right_mark.setEnabled(true);

            PopupHelper.getInstance().dismissPopup();
            ToastUtil.showToast(getApplicationContext(), "请输入内容或选择图片");
        }
    }

    /**
     * Entries without a url are skipped; the file name and size are filled in only when the local
     * file still exists.
     */
    private void addPhoto(String filePath, String photoUrl) {
        if (!StringUtil.isEmpty(photoUrl)) {
            BphotoBean photoBean = new BphotoBean();
            photoBean.media = photoUrl;

            if (!StringUtil.isEmpty(filePath)) {
                File photoFile = new File(filePath);
                if (photoFile.exists()) {
                    photoBean.title = photoFile.getName();
                    photoBean.filesize = photoFile.length();
                }
            }
            photoBeans.add(photoBean);
        }
    }

    @Override
    public void onQuadResult(String filePath, String url, boolean flag, int fileType) {
        AppLog.logDebug("====url===" + url);
        if (flag) {
            // A success with a missing path or url is not recorded, so the counts never match and
            // the submit does not start from that result.
            if (url != null && filePath != null) {
                BphotoBean uploadedPhoto = new BphotoBean();
                uploadedPhoto.filePath = filePath;
                uploadedPhoto.url = url;
                uploadedPhotos.add(uploadedPhoto);
            }

            if (selectedFiles.size() == uploadedPhotos.size()) {
                submitAnnounce();
                return;
            }
        }

        // The dialog and submit button are reset on every other result, failed or not, so the user
        // can retry. A started submit resets them itself (FileSubmitHandler).
        PopupHelper.getInstance().dismissPopup();
        right_mark.setEnabled(true);
    }

    /**
     * The picked Uri is resolved to a file path; a new submission adds the path to selectedFiles,
     * and an editing session adds a local AnnounceMediaBean instead. In any other state the file
     * is ignored.
     */
    private void handleFilePicked(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String path = FileTypeUtil.getPath(this, uri);
                AppLog.logDebug("===path==" + path);

                File file = new File(path);
                if (file.exists()) {
                    if (!hasReceipted && !isEditingAttachments) {
                        selectedFiles.add(path);
                        attachmentAdapter.setPaths(selectedFiles);
                    } else if (hasReceipted && isEditingAttachments && localMediaAdapter != null) {
                        AnnounceMediaBean mediaBean = new AnnounceMediaBean();
                        mediaBean.setTitle(file.getName());
                        mediaBean.setDownload_url(path);
                        mediaBean.isLocalLocal = true;
                        announceMedias.add(mediaBean);
                        localMediaAdapter.setData(announceMedias);
                    }

                } else {
                    ToastUtil.showToast(BannounceDetailActivityNew.this, "此文件不存在");
                }
            }
        }
    }

    /**
     * Deletes this user's cached attachment rows for the announcement, then asks the server for
     * the current list; Integer.parseInt throws NumberFormatException if the oid is not numeric.
     */
    private void reloadSubmittedReceipt() {
        mediaTipView.setText("已提交的附件");
        if (bannounce != null && !StringUtil.isEmpty(bannounce.getBannounce_id())) {
            LitePal.deleteAll(AnnounceMediaBean.class, "ccid= ? and sid=?", AppUtil.getCcid(getApplicationContext()),
                    bannounce.getBannounce_id());
        }
        GdnxHttpApi.getInstance().getCompaignMediaList(this, AppUtil.getUuid(getApplicationContext()),
                "announce", Integer.parseInt(bannounce.getOid()), bannounce.getBannounce_id(),
                new MediaListHandler(this, this));
    }

    /**
     * If the cache is empty the adapter is not replaced, and the grid keeps the one set by
     * showAttachmentUpload.
     */
    private void loadLocalAttachments() {
        announceMedias = AppUtil.getAnnounceMedias(AppUtil.getCcid(getApplicationContext()),
                bannounce.getBannounce_id());
        if (announceMedias != null && announceMedias.size() > 0) {
            localMediaAdapter = new MediaFileGridAdapter(getApplicationContext(), announceMedias, columnCount,
                    columnWidth, this);
            attachmentGrid.setAdapter(localMediaAdapter);
        }
    }

    /**
     * A user counts as receipted if the receipts string contains their ccid or the receipt array
     * has an exact match; unreceipted users get the submit flow, receipted users the edit flow.
     */
    private void showAttachmentUpload() {
        studentUploadLayout.setVisibility(View.VISIBLE);
        checkSubmitLayout.setVisibility(View.GONE);

        if (!canLookAllReceipt) { // 学生的回执
            // load receipt attachments
            if (!TextUtils.isEmpty(bannounce.getReceipts())
                    && bannounce.getReceipts().contains(AppUtil.getCcid(getApplicationContext()))) {
                hasReceipted = true;
            }

            if (bannounce.receipt != null && bannounce.receipt.length > 0) {
                for (int i = 0; i < bannounce.receipt.length; i++) {
                    if (!TextUtils.isEmpty(bannounce.receipt[i]) && bannounce.receipt[i]
                            .equals(AppUtil.getCcid(getApplicationContext()))) {
                        hasReceipted = true;
                    }
                }
            }

            if (!hasReceipted) {// 未提交回执
                mediaTipView.setText("请提交回执附件。");
                right_mark.setBackgroundResource(R.drawable.shape_stroke);
                right_mark.setGravity(Gravity.CENTER);
                changeRightMark(" 提交 ");

                attachmentAdapter = new SubmitFilePathGridAdapter(getApplicationContext(), selectedFiles, columnCount,
                        columnWidth, this);
                attachmentGrid.setAdapter(attachmentAdapter);
            } else {// receipted
                mediaTipView.setText("已提交回执附件。");
                right_mark.setBackgroundResource(R.drawable.shape_stroke);
                right_mark.setGravity(Gravity.CENTER);
                changeRightMark(" 修改 ");

                localMediaAdapter = new MediaFileGridAdapter(getApplicationContext(), announceMedias, columnCount,
                        columnWidth, this);
                attachmentGrid.setAdapter(localMediaAdapter);

                // Cached attachments are shown first for an immediate display, then
                // reloadSubmittedReceipt clears the cache and refetches from the server.
                loadLocalAttachments();
                reloadSubmittedReceipt();
            }

        } else {// 可以查看全部回执的用户
            studentUploadLayout.setVisibility(View.GONE);
            attachmentGrid.setVisibility(View.GONE);
        }
    }

    private int getReceiptCount() {
        checkSubmitLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(bannounce.getReceipts())) {
            Gson gson = new Gson();
            try {
                String[] strRec = gson.fromJson(bannounce.getReceipts(), new StringArrayToken(this).getType());
                return strRec.length;
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * position must be within dataList; a downloaded file is opened after a confirmation dialog,
     * otherwise it is downloaded first.
     */
    void openAnnounceMedia(List<AnnounceMediaBean> dataList, int position) {
        if (dataList != null && dataList.size() > 0) {
            AnnounceMediaBean announceMediaBean = dataList.get(position);
            if (announceMediaBean != null && !StringUtil.isEmpty(announceMediaBean.getDownload_url())) {
                if (AppUtil.checkDownloaded(BannounceDetailActivityNew.this, announceMediaBean.getDownload_url(),
                        announceMediaBean.getExt(), announceMediaBean.getTitle())) {
                    confirmOpenFile(announceMediaBean.getDownload_url(), announceMediaBean.getExt(),
                            announceMediaBean.getTitle());
                } else {
                    downloadFileWithTitle(announceMediaBean.getDownload_url(), announceMediaBean.getExt(),
                            announceMediaBean.getTitle());
                }
            }
        }
    }

    /**
     * Same as openAnnounceMedia for announcement media, using the media url, ext and title fields.
     */
    void openMediaItem(List<MediaBean> dataList, int position) {
        if (dataList != null && dataList.size() > 0) {
            MediaBean mediaBean = dataList.get(position);
            if (mediaBean != null && !StringUtil.isEmpty(mediaBean.media)) {
                if (AppUtil.checkDownloaded(BannounceDetailActivityNew.this, mediaBean.media, mediaBean.ext,
                        mediaBean.title)) {
                    confirmOpenFile(mediaBean.media, mediaBean.ext, mediaBean.title);
                } else {
                    downloadFileWithTitle(mediaBean.media, mediaBean.ext, mediaBean.title);
                }
            }
        }
    }

    /**
     * The count is ignored; the tab label is reset to its plain text.
     */
    @Override
    public void onCountChanged(int commentNumber) {
        commentTab.setText("评论");
    }

    /**
     * The count is shown in parentheses only when positive; 0 or a negative value shows the plain
     * label.
     */
    @Override
    public void onItemSelected(int receiptedNumber) {
        if (receiptedNumber > 0) {
            receiptTab.setText("已回执" + "(" + receiptedNumber + ")");
        } else {
            receiptTab.setText("已回执");
        }

    }

    /**
     * Same labelling rule for the not-receipted tab.
     */
    @Override
    public void onItemDeleted(int noReceiptNumber) {
        if (noReceiptNumber > 0) {
            noReceiptTab.setText("未回执" + "(" + noReceiptNumber + ")");
        } else {
            noReceiptTab.setText("未回执");
        }

    }

    /**
     * The button stays disabled until SubmitStatusHandler handles the response, which stops
     * repeated taps from sending duplicate requests.
     */
    final void sendReceipt(int receiptType) {
        receiptButton.setEnabled(false);
        GdnxHttpApi.getInstance().urgeUnreceipt(BannounceDetailActivityNew.this, bannounce.getBannounce_id(),
                bannounce.getOid(), receiptType, new SubmitStatusHandler(BannounceDetailActivityNew.this, this));
    }

    /**
     * Types 1 and 2 choose their own prompt strings; any other type shows an empty message, and
     * ReceiptDetailCallback receives the type to send.
     */
    void confirmSendReceipt(final int reciptType) {
        String message = "";
        switch (reciptType) {
            case 1:
                message = getString(R.string.str_announce_send_push_receipt_prompt);
                break;
            case 2:
                message = getString(R.string.str_announce_send_sms_receipt_prompt);
                break;
        }

        PopupHelper.getInstance().showCenteredLeftRightDialog(this, layout_center, new ReceiptDetailCallback(this, reciptType), "", message, "确定");
    }

    /**
     * Request 6 opens the file chooser, 12 resumes the voice download and 13 resumes the pending
     * file download; any denial posts message 100020 to baseHandler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 6://文件选取
                try {
                    if (AppUtil.isGrantedResult(grantResults)) {
                        openFileChooser();
                    } else {
                        baseHandler.obtainMessage(100020).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12://重新下载语音
                try {
                    if (AppUtil.isGrantedResult(grantResults)) {
                        // Resumes only if downloadCurrentVoice stored a path before asking for the
                        // permission.
                        if (!StringUtil.isEmpty(currentVoicePath) && bannounce != null) {
                            ResourceDownloader.getInstance().downloadBannounce(this, bannounce, currentVoicePath, true);
                        }
                    } else {
                        baseHandler.obtainMessage(100020).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                try {
                    if (AppUtil.isGrantedResult(grantResults)) {
                        if (!StringUtil.isEmpty(pendingUrl)) {
                            ResourceDownloader.getInstance().downloadFileWithTitle(BannounceDetailActivityNew.this, pendingUrl,
                                    pendingExt, pendingTitle, this);
                        }
                    } else {
                        baseHandler.obtainMessage(100020).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Accepts any openable file type and returns through onActivityResult with request code 1002;
     * a toast is shown when no app can handle the chooser.
     */
    final void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件"), 1002);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(BannounceDetailActivityNew.this, "亲，木有文件管理器啊-_-!!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the progress view, then opens the file with the ext and title of the first
     * announcement media entry whose url matches.
     */
    @Override
    public void onFinishedWithTitle(String url, String ext, String title) {
        progressLayout.post(new HideViewRunnable(this));

        if (AppUtil.checkDownloaded(BannounceDetailActivityNew.this, url, ext, title)) {
            List<MediaBean> medias = bannounce.medias;
            if (medias != null && medias.size() > 0) {
                for (MediaBean mediaBean : bannounce.medias) {
                    if (!StringUtil.isEmpty(mediaBean.media) && mediaBean.media.equals(url)) {
                        AppUtil.openFileWithTitle(BannounceDetailActivityNew.this, url, mediaBean.ext,
                                mediaBean.title);
                        return;
                    }
                }
            }
        }

    }

    /**
     * The downloaded file is opened only after the user confirms; DetailDownloadCallback receives
     * the url, ext and title.
     */
    private void confirmOpenFile(String url, String ext, String title) {
        PopupHelper.getInstance().showOpenDownloadDialog(this, layout_center, new DetailDownloadCallback(this, url, ext, title), "是否确定打开该文件?");

    }
}
