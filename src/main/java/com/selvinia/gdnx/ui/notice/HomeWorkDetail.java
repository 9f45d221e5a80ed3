/*
 * Shows one homework item taken from the intent: its title, HTML body in a web view, author, time,
 * attachment grid, receipt button and comment list. It also lets the user comment, reply, delete
 * comments, submit a receipt, share, and open or download attachments. initData reads the bean,
 * then requests the comment list and the homework info through GdnxHttpApi, each answered by its
 * own handler object. Comment targeting is shared state: commentType and replyToId start at the
 * homework itself, and onCommentClick switches them to one comment until they are reset. Non-image
 * attachments open directly if already downloaded; otherwise ResourceDownloader fetches them, with
 * pendingUrl carrying the URL across a storage permission request.
 */
package com.selvinia.gdnx.ui.notice;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CommentBean;
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HomeworkSubmitBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.EmojiBaseActivity;
import com.selvinia.gdnx.ui.action.CommentCallback;
import com.selvinia.gdnx.ui.adapter.CommentAdapter;
import com.selvinia.gdnx.ui.adapter.MediaGridAdapter;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.ui.observer.HomeWorkDataObserver;
import com.selvinia.gdnx.ui.observer.HomeWorkSubject;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.other.CCBrowserActivity;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.ui.widget.MyWebView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener for clicks, emoji input, web view, download and
 * homework-observer callbacks, so all of them land on this instance; several of the interface
 * methods have empty bodies.
 */
public class HomeWorkDetail extends EmojiBaseActivity
        implements View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, MediaPlayer.OnCompletionListener,
        HomeWorkDataObserver, CommentCallback,
        MyWebView.MyWebViewListener, ResourceDownloader.DownloadListener {

    /**
     * Set from the "key_homeworkbean" extra and replaced in onHomeWorkSaved; the network calls
     * below are skipped while it is null.
     */
    HomeWorkBean homeWorkBean;
    TextView nameView;
    TextView dateView;
    MyWebView contentWebView;

    TextView titleView;
    TextView receiptView;
    TextView receiptButton;
    View lineView;
    TextView noDataView;

    RelativeLayout mediaLayout;
    /**
     * Parsed from the bean's media JSON in bindHomeWork and handed to the grid adapter; set to
     * null when the media string is empty.
     */
    ArrayList<MediaBean> mediaBeans;

    RelativeLayout videoLayout;
    ImageView videoAnimView;
    TextView videoLengthView;

    GridView mediaGridView;
    /**
     * URLs the image viewer pages through, and the list openMedia searches for a tapped item's
     * position. For homework_type 0 it holds only entries ending in jpg, png or jpeg; otherwise it
     * holds every non-empty media URL.
     */
    ArrayList<String> imageList;

    /**
     * Set only in bindHomeWork; onReceiptClick checks viewing before submitting, so viewing wins
     * if both are true.
     */
    boolean canViewReceiptDetail;
    boolean canSubmitReceipt;
    TextView commentTotalView;
    ListView commentListView;
    CommentAdapter commentAdapter;

    Button sendButton;
    ImageView emojiButton;

    private static final int DEFAULT_COMMENT_TYPE = 0;

    int gridColumns = 4;

    /**
     * Pixel width available to the media grid, computed once in findViews and divided among the
     * columns in bindHomeWork.
     */
    int gridWidth;

    int imageMaxWidthDp = 130;

    /**
     * Image list reported by the web view in onPageLoaded; rightClick uses its first entry as the
     * share thumbnail, and it stays null until a page has loaded.
     */
    ArrayList<String> imageUrls;

    RelativeLayout progressLayout;
    ProgressBar progressBar;
    TextView progressText;

    TextView speedText;

    /**
     * 0 targets the homework itself and 1 targets a comment; it is sent to createBcomment together
     * with replyToId.
     */
    int commentType = DEFAULT_COMMENT_TYPE;

    /**
     * Holds the homework hid for type 0, or the chosen comment's _id for type 1.
     */
    String replyToId = "";

    ScrollView scrollView;

    boolean isAttached;

    /**
     * Message 0 is sent after the bean is read in initData, and again whenever onHomeWorkSaved
     * delivers a new bean; ShowInputTask is also posted on it.
     */
    WeakRefHandler mHandler = new DetailMessageHandler(this, this);

    @Override
    protected View getCenterView() {

        return LayoutInflater.from(this).inflate(R.layout.activity_bannounce_detail, null);
    }

    @Override
    protected void findViews() {

        titleView = (TextView) findViewById(R.id.title);

        contentWebView = (MyWebView) findViewById(R.id.announce_webview);

        nameView = (TextView) findViewById(R.id.name);

        dateView = (TextView) findViewById(R.id.date);

        receiptButton = (TextView) findViewById(R.id.receipt);

        noDataView = (TextView) findViewById(R.id.nodata);

        sendButton = (Button) findViewById(R.id.send);

        emojiButton = (ImageView) findViewById(R.id.ivEmoj);

        inputEditText = (EmojiconEditText) findViewById(R.id.etComment);

        emojiPanel = (LinearLayout) findViewById(R.id.LL_emotion);

        commentListView = (ListView) findViewById(R.id.listview_comment);

        mediaLayout = (RelativeLayout) findViewById(R.id.item_gvorvedio_rl);

        mediaGridView = (ChatInfoGridView) findViewById(R.id.item_nto_gv);

        // The screen width in pixels goes through pxToDp, loses 24, and is converted back with
        // dpToPx, so gridWidth is in pixels like the column widths that are set from it.
        int screenWidthPx = getWindowManager().getDefaultDisplay().getWidth();
        int gridMaxWidthDp = ToastUtil.pxToDp(getApplicationContext(), screenWidthPx) - 24;
        gridWidth = ToastUtil.dpToPx(getApplicationContext(), (float) gridMaxWidthDp);

        videoLayout = (RelativeLayout) findViewById(R.id.item_nto_video_rl);
        videoAnimView = (ImageView) findViewById(R.id.item_nto_video_anim_iv);
        videoLengthView = (TextView) findViewById(R.id.item_nto_video_len_tv);

        lineView = findViewById(R.id.line);

        emojiContainer = (LinearLayout) findViewById(R.id.layout_comment);

        commentTotalView = (TextView) findViewById(R.id.comment_total);

        progressBar = (ProgressBar) findViewById(R.id.photo_progress_bar);

        progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);

        progressText = (TextView) findViewById(R.id.tvProgress);


        speedText = (TextView) findViewById(R.id.tvSpeed);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        inputContainer = (LinearLayout) findViewById(R.id.layout_content);
    }

    @Override
    protected void setListener() {

        sendButton.setOnClickListener(this);

        emojiButton.setOnClickListener(this);

        inputEditText.setOnClickListener(this);

        receiptButton.setOnClickListener(this);

        videoLayout.setOnClickListener(this);

        // Both singletons hold this activity as an observer until onDestroy removes it; of the
        // observer methods, only onHomeWorkSaved has a body here.
        HomeWorkSubject.getInstance().addObserver(this);
        MediaNotifier.getInstance().addObserver(this);

        mediaGridView.setOnItemClickListener(new MediaItemClickListener(HomeWorkDetail.this));

        findViewById(R.id.cancel).setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void initData() {

        AppUtil.clearBadge(getApplicationContext(), 2);

        changeLeftContent("作业详情");

        homeWorkBean = (HomeWorkBean) getIntent().getSerializableExtra("key_homeworkbean");

        // Sent before the null check, so the handler gets message 0 even when the extra is
        // missing.
        mHandler.sendEmptyMessage(0);

        // The menu image, reply target and comment adapter are set up only when a bean is present;
        // the adapter gets the bean's oid and this activity as its CommentCallback.
        if (null != homeWorkBean) {
            changeRightImage(R.drawable.detail_more);
            right_mark.setGravity(android.view.Gravity.CENTER);

            // Starts the reply target at the homework, which is the same state resetCommentTarget
            // restores.
            replyToId = homeWorkBean.getHid();

            commentAdapter = new CommentAdapter(this, "homework", homeWorkBean.getOid(), this);
            commentListView.setAdapter(commentAdapter);
        }

        // Both requests do nothing when the bean is null.
        loadDetail();

        loadReadStatus();
    }

    @Override
    protected void rightClick() {

        super.rightClick();

        // The ShareLoveDeleteBean carries type, ids and collected state; AppUtil.buildShareUrl
        // derives the share link from it before the message bean is attached.
        ShareLoveDeleteBean sldBean = new ShareLoveDeleteBean();
        sldBean.type = QXTTYPE.HOMEWORK;
        sldBean.rid = homeWorkBean.getHid();
        sldBean.oid = homeWorkBean.getOid();
        sldBean.collected = homeWorkBean.getCollected();

        ShareMessageBean msgBean = new ShareMessageBean();
        msgBean.url = AppUtil.buildShareUrl(sldBean);
        msgBean.title = "【晨光学苑作业】 " + homeWorkBean.getTitle();

        String content = "";

        // Content is HTML-unescaped first, then Html.fromHtml drops the markup, so the description
        // is plain text; empty content gives an empty description.
        if (!StringUtil.isEmpty(homeWorkBean.getContent())) {
            content = AppUtil.unescapeHtml(homeWorkBean.getContent());
        }

        msgBean.description = Html.fromHtml(content).toString();
        // The thumbnail comes from the first image the web view reported through onPageLoaded.
        // Before that callback, imageUrls is null and no thumbnail is set.
        if (null != imageUrls && imageUrls.size() > 0 && !TextUtils.isEmpty(imageUrls.get(0))) {
            msgBean.thumbPicUrl = imageUrls.get(0);
        }

        sldBean.shareMessageBean = msgBean;
        // A result carrying ShareLoveDelete.REQUEST_CODE is handled in onActivityResult.
        ShareLoveDelete.launch(this, sldBean);
    }

    /**
     * Copies the bean into the views. An empty title, content or name leaves the earlier text in
     * place rather than clearing it, while a non-positive creation time hides the date.
     */
    final void bindHomeWork() {

        if (null != homeWorkBean) {

            if (!TextUtils.isEmpty(homeWorkBean.getTitle())) {
                titleView.setText(homeWorkBean.getTitle());
            }

            String strContent = homeWorkBean.getContent();

            if (!TextUtils.isEmpty(strContent)) {
                setWebContent(strContent);
            }

            if (!TextUtils.isEmpty(homeWorkBean.getRealname())) {
                nameView.setText(homeWorkBean.getRealname());
            }

            if (homeWorkBean.getCreat_at() > 0) {
                // The creation time is in seconds; multiplying by 1000L gives milliseconds for
                // DateUtil, so 1000 becomes 1,000,000, and the long literal keeps the product in
                // long range.
                long time = homeWorkBean.getCreat_at() * 1000L;
                dateView.setText(DateUtil.formatChatTime(time));
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }


            // An empty media string hides the whole media block and drops mediaBeans; otherwise
            // imageList is rebuilt from scratch on each bind.
            if (TextUtils.isEmpty(homeWorkBean.getMedia())) {
                mediaBeans = null;
                mediaLayout.setVisibility(View.GONE);
            }
            else {
                mediaLayout.setVisibility(View.VISIBLE);
                // The video area is hidden on every bind, so attachments show only in the grid.
                videoLayout.setVisibility(View.GONE);
                mediaGridView.setVisibility(View.VISIBLE);
                imageList = new ArrayList<String>();
                try {
                    // Gson parses the JSON array using the generic type from MediaListTypeToken.
                    // An exception here or in the loop is only printed: mediaBeans keeps whatever
                    // it held before the failure, and imageList may be partly filled.
                    mediaBeans = (ArrayList<MediaBean>) new com.google.gson.Gson().fromJson(homeWorkBean.getMedia(), new MediaListTypeToken(this).getType());

                    if (null != mediaBeans && mediaBeans.size() > 0) {
                        for (int i = 0; i < mediaBeans.size(); i++) {
                            MediaBean media = mediaBeans.get(i);
                            if (!StringUtil.isEmpty(media.media)) {

                                if (homeWorkBean.getHomework_type() == 0) {
                                    // endsWith is case-sensitive and does not look for a dot, so
                                    // "photo.JPG" is skipped while any name ending in "png"
                                    // counts.
                                    if (media.media.endsWith("jpg") || media.media.endsWith("png") || media.media.endsWith("jpeg")) {
                                        imageList.add(media.media);
                                    }
                                }
                                else {
                                    imageList.add(media.media);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //------------------------------set media grid view ---------------------------------------
                if(null != mediaBeans && mediaBeans.size()!=0){
                    // Columns depend on the count: 1 item gets one column capped at 350 px, 2 or 4
                    // items get two columns, and 3 or 5 or more get three. For example, 4
                    // attachments form a 2×2 grid, and with gridWidth 1008 a single attachment is
                    // 350 wide.
                    if(mediaBeans.size()==1){
                        mediaGridView.setVisibility(View.VISIBLE);
                        mediaGridView.setNumColumns(1);
                        final int MAX_WIDTH = 350;
                        if(gridWidth < MAX_WIDTH){
                            mediaGridView.setColumnWidth(gridWidth);
                        }else{
                            mediaGridView.setColumnWidth(MAX_WIDTH);
                        }
                    }
                    else if(mediaBeans.size()==2 || mediaBeans.size()==4){
                        mediaGridView.setVisibility(View.VISIBLE);
                        mediaGridView.setNumColumns(2);
                        // dpToPx(2) for two columns, or dpToPx(4) for three, is taken off
                        // gridWidth before the rest is split equally.
                        mediaGridView.setColumnWidth((gridWidth - ToastUtil.dpToPx(this, 2)) / 2);
                    }
                    else{
                        mediaGridView.setVisibility(View.VISIBLE);
                        mediaGridView.setNumColumns(3);
                        mediaGridView.setColumnWidth((gridWidth - ToastUtil.dpToPx(this, 4)) / 3);
                    }
                }
                else{
                    mediaGridView.setVisibility(View.GONE);
                }

                //------------- set Adapter ---------------
                MediaGridAdapter imgAdapter = new MediaGridAdapter(this, mediaBeans);
                mediaGridView.setAdapter(imgAdapter);

            }

            // Receipt type 1 shows the button and any other type hides it. Users for whom
            // AppUtil.isType2User is true get the detail view. For others, receipted 0 allows
            // submitting, 1 only relabels, and any other value keeps the earlier label and leaves
            // both flags as they were.
            if (homeWorkBean.getReceipt_type() == 0x01) {

                receiptButton.setVisibility(View.VISIBLE);
                receiptButton.setBackgroundResource(R.drawable.shape_yellow);
                receiptButton.setTextColor(this.getResources().getColor(R.color.white));

                // The title gets right padding only when the receipt button is visible.
                titleView.setPadding(0, 0, (int) this.getResources().getDimension(R.dimen.bannouce_detail_margin_right), 0);

                if (AppUtil.isType2User(getApplicationContext())) {

                    canViewReceiptDetail = true;

                    receiptButton.setText("回执详情");
                }
                else {

                    int receipted = homeWorkBean.getReceipted();

                    switch (receipted) {

                        case 0:

                            receiptButton.setText("回执");

                            canSubmitReceipt = true;
                            break;

                        case 1:
                            receiptButton.setText("已回执");
                            break;
                    }
                }
            }
            else {
                receiptButton.setVisibility(View.GONE);
            }
        }
    }

    private void setWebContent(String strContent) {
        // The listener is set before the HTML so that page-load, image and link callbacks reach
        // this activity; the margin dimensions are read in pixels and passed through pxToDp.
        contentWebView.setMyWebViewListener(this);
        float right = this.getResources().getDimension(R.dimen.mywebview_margin_right);
        float left = this.getResources().getDimension(R.dimen.mywebview_margin_left);
        contentWebView.setHtmlContent(strContent,
                ToastUtil.pxToDp(this, right),
                ToastUtil.pxToDp(this, left));
    }

    private void sendComment(final String commentContent) {

        if (null != homeWorkBean) {

            // replyToId and commentType decide between a top-level comment and a reply; "homework"
            // is the same module tag given to CommentAdapter. The input box is not cleared here.
            GdnxHttpApi.getInstance().createBcomment(this.getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                    homeWorkBean.getOid(),
                    replyToId,
                    commentContent,
                    commentType, "homework",
                    new SendCommentHandler(this, this, true));

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.etComment:
                // Tapping the input hides the emoji panel, while the emoji button toggles it.
                emojiPanel.setVisibility(View.GONE);
                break;

            case R.id.ivEmoj:
                toggleEmojiPanel();
                break;

            case R.id.receipt:

                onReceiptClick();

                break;

            case R.id.send:

                onSendClick();
                break;
        }
    }

    private void onReceiptClick() {

        // When neither flag is set, as for a user who already sent a receipt, the click does
        // nothing.
        if (canViewReceiptDetail) {

            startActivity(new Intent(this, HomeWorkReceiptDetail.class)
                    .putExtra("key_homeworkbean", homeWorkBean));

            return;
        }

        if (canSubmitReceipt) {

            submitReceipt();

            return;
        }
    }

    private void onSendClick() {

        // Only non-empty text is sent; otherwise a toast asks for input.
        String strCommentContent = inputEditText.getText().toString();

        if (!StringUtil.isEmpty(strCommentContent)) {
            sendComment(strCommentContent);
        }
        else {
            ToastUtil.showToast(getApplicationContext(), "请输入内容");
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {

        // Both emoji callbacks edit inputEditText through EmojiconsFragment's static helpers.
        EmojiconsFragment.backspace(inputEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {

        EmojiconsFragment.input(inputEditText, emojicon);
    }

    final void loadDetail() {

        if (null != homeWorkBean) {

            // Requests the comment list for this homework by oid and hid; CommentListHandler
            // receives the reply.
            GdnxHttpApi.getInstance().getCommentList(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                    homeWorkBean.getOid(),
                    homeWorkBean.getHid(),
                    new CommentListHandler(this, getApplicationContext()));
        }
    }

    private void submitReceipt() {

        if (null != homeWorkBean) {

            // Sends the receipt for this homework's oid and hid; ReceiptHandler handles the
            // response.
            GdnxHttpApi.getInstance().setHomeworkReceipt(this.getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                    homeWorkBean.getOid(),
                    homeWorkBean.getHid(),
                    1, new ReceiptHandler(this, this, true));
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Removing this activity from both singletons stops them from keeping the destroyed
        // activity reachable and calling into it.
        HomeWorkSubject.getInstance().removeObserver(this);
        MediaNotifier.getInstance().removeObserver(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public void onHomeWorkSubmitted(HomeworkSubmitBean homeworkBean) {

    }

    @Override
    public void onHomeWorkListLoaded(List<HomeWorkBean> l) {

    }

    @Override
    public void onHomeWorkDeleted(String hid) {

    }

    @Override
    public void onHomeWorkSaved(HomeWorkBean bean) {

        // Replaces the bean with the saved one and sends message 0 again, as initData does. The
        // reply target and adapter built in initData are not rebuilt.
        homeWorkBean = bean;
        mHandler.sendEmptyMessage(0);
    }

    final void resetCommentTarget() {

        // Returns the target to the homework; this reads homeWorkBean, so it needs a non-null
        // bean.
        commentType = 0;
        replyToId = homeWorkBean.getHid();
        inputEditText.setHint("评论");
    }

    @Override
    public void onCommentClick(CommentBean commentbean, int type) {
        // Type 0 resets the target, and type 1 with a non-null comment switches to reply mode;
        // other types are ignored.
        switch (type) {

            case 0:
                resetCommentTarget();
                break;

            case 1:

                if (null != commentbean) {

                    commentType = 1;

                    replyToId = commentbean._id;

                    inputEditText.setFocusable(true);
                    inputEditText.requestFocus();
                    inputEditText.setHint("回复" + commentbean.getRealname());

                    // ShowInputTask runs 50 ms later, after focus has been requested on the input.
                    mHandler.postDelayed(new ShowInputTask(HomeWorkDetail.this), 50);
                }
                break;
        }
    }

    @Override
    public void onCommentReply(String id, int type) {

        // Types 0 and 1 are passed unchanged to deleteComment; any other type is ignored.
        switch (type) {

            case 0:
                deleteComment(id, 0);
                break;

            case 1:
                deleteComment(id, 1);
                break;
        }
    }

    private void deleteComment(String id, int type) {

        // Skipped when there is no bean or the id is empty.
        if (null != homeWorkBean && !StringUtil.isEmpty(id)) {

            GdnxHttpApi.getInstance().removeComment(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                    homeWorkBean.getOid(),
                    id, type,
                    new DeleteHomeworkHandler(this, getApplicationContext()));
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url, ArrayList<String> imgList) {

        // Replaced on each page load; rightClick reads it later for the share thumbnail.
        imageUrls = imgList;
    }

    @Override
    public void onImageClick(String img, int position, ArrayList<String> imgList) {

        // Images tapped in the HTML body open the same viewer as grid images, but with the web
        // view's own list and position.
        Intent intent = new Intent(this, ViewImageActivity.class);
        intent.putStringArrayListExtra("select_image", imgList);
        intent.putExtra("position", position);
        intent.putExtra("from", "notice");

        startActivity(intent);
    }


    @Override
    public void onLinkClick(String url) {

        Intent intent = new Intent(this, CCBrowserActivity.class);
        intent.putExtra("url", url);
        AppLog.logInfoTagged("haha", "url : " + url);
        startActivity(intent);

    }

    private void loadReadStatus() {

        if (null != homeWorkBean) {

            GdnxHttpApi.getInstance().getHomeworkInfo(this, AppUtil.getUuid(this),
                    homeWorkBean.getOid(),
                    homeWorkBean.getHid(),
                    new HomeWorkDetailHandler(this, this));
        }
    }

    /**
     * An empty URL is ignored; a file already on disk opens directly, and anything else goes
     * through downloadFile.
     */
    private void openMediaUrl(String url) {

        if (!StringUtil.isEmpty(url)) {

            if (AppUtil.isFileDownloaded(this, url)) {
                AppUtil.openFile(this, url);
            }
            else {
                downloadFile(url);
            }
        }
    }

    /**
     * Needs both title and media. The extension comes from the title, not the URL: "notes.pdf"
     * gives "pdf", and a title without a dot gives the whole title, since lastIndexOf returns -1
     * and substring(0) follows.
     */
    void openMedia(MediaBean mediaBean) {

        if (null != mediaBean) {

            if (StringUtil.isEmpty(mediaBean.title) || StringUtil.isEmpty(mediaBean.media)) {
                return;
            }

            AppLog.logWarn("===media==" + mediaBean.media);

            String endName = mediaBean.title.substring(mediaBean.title.lastIndexOf(".") + 1);

            // 判断是否是图片
            if (FileTypeUtil.containsExtension(endName, getResources().getStringArray(R.array.fileEndingImage))) {

                int position = 0;

                // Position stays 0 when the URL is not in imageList, for example when the title
                // has an image extension but, under homework_type 0, the URL ends in something
                // other than jpg, png or jpeg.
                for (int i = 0; i < imageList.size(); ++i) {

                    if (mediaBean.media.equals(imageList.get(i))) {
                        position = i;
                        break;
                    }
                }

                Intent intent = new Intent(this, ViewImageActivity.class);
                intent.putStringArrayListExtra("select_image", imageList);
                intent.putExtra("position", position);
                intent.putExtra("from", "notice");

                startActivity(intent);

                return;
            }
            else {
                openMediaUrl(mediaBean.media);
            }
        }
    }

    private void downloadFile(String url) {

        // The URL is saved before the checks, so onRequestPermissionsResult can resume this
        // download once the permission is granted.
        this.pendingUrl = url;

        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast(getApplicationContext(), "网络连接失败，请检查您的网络设置");
            return;
        }

        // Request code 3 must match the check in onRequestPermissionsResult.
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
            return;
        }

        ResourceDownloader.getInstance().downloadFile(this, url, this);
    }

    private String pendingUrl;

    @Override
    public void onFinished(String url) {

        if (AppUtil.isFileDownloaded(this, url)) {
            AppUtil.openFile(this, url);
        }

        // View.post queues the UI work on the main thread, so these listener methods may be called
        // from any thread; the progress view is hidden whether or not the file was found.
        progressLayout.post(new HideProgressTask(this));
    }

    @Override
    public void onError(String url, int status) {
        progressLayout.post(new DownloadFailedTask(this));
    }


    @Override
    public void onProgress(String url, int progress, String speed) {

        progressLayout.post(new UpdateProgressTask(this, progress, speed));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from ShareLoveDelete whose type extra is 1 closes this screen; a
        // missing extra reads as -1 and is ignored.
        if (resultCode == RESULT_OK && requestCode == ShareLoveDelete.REQUEST_CODE && null != data) {

            int type = data.getIntExtra(ShareLoveDelete.KEY_TYPE, -1);

            if (type == 1) {
                finish();
            }
        }
    }

    @Override
    public void onFinishedWithExt(String url, String ext) {

    }

    @Override
    public void onFinishedWithTitle(String url, String ext, String title) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 3 is the storage request from downloadFile. On grant, the remembered pendingUrl is
        // downloaded; on denial, message 100020 goes to baseHandler. Exceptions are printed and
        // ignored.
        if (requestCode == 3) {
            try {
                if (AppUtil.isGrantedResult(grantResults)) {
                    if (!StringUtil.isEmpty(pendingUrl)) {
                        ResourceDownloader.getInstance().downloadFile(this, pendingUrl, this);
                    }
                }
                else {
                    // 权限被拒绝
                    baseHandler.obtainMessage(100020).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
