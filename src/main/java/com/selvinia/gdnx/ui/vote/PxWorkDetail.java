/*
 * Detail screen for one work from a list: it reads the work and list beans from the starting
 * intent, fills the header views, loads the thumbnail and requests the work's details. Vote, share
 * and thumbnail taps go to listener objects that call back into this activity's package-visible
 * methods. Downloads keep the media URL, extension and title in fields so that a
 * storage-permission grant can resume them, show a loading dialog, and receive results through the
 * DownloadListener callbacks, which post follow-up work on the handler. Going back returns the
 * work, the list bean and the position to the caller as the result.
 */
package com.selvinia.gdnx.ui.vote;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.PxListBean;
import com.selvinia.gdnx.bean.sql.PxWork;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.chat.microvideo.SimpleVideoPlayer;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.CommonDialog;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;

public class PxWorkDetail extends BaseActivity implements ResourceDownloader.DownloadListener {

    /**
     * start writes these extras, getIntentData reads them, and onBackPressed sends the same keys
     * back in the result.
     */
    public static final String KEY_WORKITEM_TYPE = "key_workitem_type";
    public static final String KEY_PXWORK_BEAN = "key_pxwork_bean";
    public static final String KEY_PXLIST_BEAN = "key_pxlist_bean";
    public static final String KEY_PXWORKITEM_POSITION = "key_pxworkitem_position";
    private String mediaTitle;
    private int screenWidth;
    /**
     * Height in pixels of 200 dp, used when there is no thumbnail URL to size the image from.
     */
    private int thumbHeight;
    private LoadingDialog loadingDialog;
    ImageView shareView;
    ImageView voteView;
    TextView viewedNumView;
    TextView votedNumView;
    TextView orgNameView;
    TextView nameView;
    TextView numbView;
    private ImageView videoIcon;
    ImageView thumbView;
    TextView descView;
    /**
     * Defaults to 9 when the extra is absent; the value 6 makes videoIcon visible.
     */
    int workItemType = 9;
    PxWork work;
    RelativeLayout showEndLayout;
    RelativeLayout loadMoreLayout;
    RelativeLayout bottomLayout;
    PxListBean listBean;
    /**
     * mediaUrl, mediaExt and mediaTitle hold the pending download so that
     * onRequestPermissionsResult can start it after the grant.
     */
    private String mediaUrl;
    private String mediaExt;
    /**
     * Stays -1 until it is read from the intent, and is returned unchanged in onBackPressed.
     */
    private int itemPosition = -1;
    /**
     * Sent with the detail and view-count requests; no method of this class changes it from 0.
     */
    int pageNum = 0;
    boolean loading = false;
    private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
    /**
     * Attached to each loading dialog, so key presses during a download go to DialogKeyListener.
     */
    DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);
    /**
     * Bound to the thread that constructs the activity, so runnables posted from the download
     * callbacks run on that thread.
     */
    Handler handler = new Handler();

    /**
     * Launches the detail screen for a result; the caller must pass non-null work and list beans,
     * or the screen finishes at once.
     */
    public static void start(Activity activity, int position, int workType,
                               PxListBean layoutBean, PxWork pxWork, int requestCode) {
        Intent intent = new Intent(activity, PxWorkDetail.class);
        intent.putExtra(KEY_WORKITEM_TYPE, workType);
        intent.putExtra(KEY_PXWORK_BEAN, pxWork);
        intent.putExtra(KEY_PXLIST_BEAN, layoutBean);
        intent.putExtra(KEY_PXWORKITEM_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_px_work_detail, null);
    }

    /**
     * Must run before loadThumb, which sizes the image from these two values.
     */
    private void initScreenSize() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        thumbHeight = ToastUtil.dpToPx(this, 200.0F);

    }

    private String buildThumbUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url + "?imageView2/1/w/" + width + "/h/" + height;
    }

    @Override
    protected void findViews() {
        changeLeftContent("作品详情");
        thumbView = (ImageView) findViewById(R.id.iv_pxdetail);
        // getIntentData sets this view's visibility, so it depends on this lookup having already
        // run.
        videoIcon = (ImageView) findViewById(R.id.iv_video_icon);
        numbView = (TextView) findViewById(R.id.tv_numb);
        nameView = (TextView) findViewById(R.id.tv_name);
        orgNameView = (TextView) findViewById(R.id.tv_orgname);
        votedNumView = (TextView) findViewById(R.id.tv_votednumb);
        viewedNumView = (TextView) findViewById(R.id.tv_viewednumb);
        shareView = (ImageView) findViewById(R.id.iv_share);
        voteView = (ImageView) findViewById(R.id.iv_vote);
        showEndLayout = (RelativeLayout) findViewById(R.id.rl_show_end);
        loadMoreLayout = (RelativeLayout) findViewById(R.id.rl_show_loadmore);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_px_item_bottom);
        bottomLayout.setBackgroundColor(getResources().getColor(R.color.white));
        descView = (TextView) findViewById(R.id.description);
        // The end row and the load-more row start hidden, and no method here makes them visible
        // again.
        showEndLayout.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        getIntentData();
        // getIntentData() finishes the activity when the extras are missing
        if (work == null || listBean == null) {
            // finish() does not stop this method, so this early return keeps fillViews from
            // dereferencing a null work.
            return;
        }
        fillViews();
        requestWorkDetail();
    }


    /**
     * Sets each text only when it is non-empty and otherwise leaves the layout's default text; an
     * empty description hides its view instead.
     */
    final void fillViews() {
        initScreenSize();
        loadThumb(thumbView, work.getMythumb());

        // The sort id gets the 号 suffix (12 becomes "12号"), so this string is never empty and the
        // check below always passes.
        String numb = (work.getSortid() + "号");
        String name = work.getTitle1(); //title1
        String orgname = work.getTitle2(); //title2
        String vote = work.getVote();
        String view = work.getView();
        String description = work.getTitle3();

        if (!TextUtils.isEmpty(numb)) {
            numbView.setText(numb);
        }
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        if (!TextUtils.isEmpty(orgname)) {
            orgNameView.setText(orgname);
        }
        if (!TextUtils.isEmpty(vote)) {
            votedNumView.setText(vote);
        }
        if (!TextUtils.isEmpty(view)) {
            viewedNumView.setText(view);
        }
        if (!TextUtils.isEmpty(description)) {
            descView.setText(description);
        } else {
            descView.setVisibility(View.GONE);
        }

        setVoteIcon(voteView, work);
        bindVoteClick(voteView, votedNumView, work);
        bindItemClick();
        bindShareClick();
    }

    private void bindShareClick() {
        shareView.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Requests an image scaled to the given width, with interlacing: "p.jpg" with 1080 gives
     * "p.jpg?imageMogr2/thumbnail/1080x/interlace1". An empty input returns an empty string.
     */
    private String buildThumbnailUrl(String url, int sizeWidth) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url + "?imageMogr2/thumbnail/" + sizeWidth + "x/interlace1";
    }

    /**
     * Width is always the screen width; height is fixed at thumbHeight when there is no URL, and
     * otherwise wraps so that adjustViewBounds can follow the image's aspect.
     */
    private void loadThumb(ImageView iv, String myThumbUrl) {
        String url = buildThumbnailUrl(myThumbUrl, screenWidth);
        AppLog.logWarn("px iv width :" + iv.getWidth() + ", datuitemwidth :" + screenWidth);
        AppLog.logWarn("px raw url :" + myThumbUrl);
        AppLog.logWarn("px after url :" + url);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        if (TextUtils.isEmpty(url)) {
            lp.width = screenWidth;
            lp.height = thumbHeight;
        } else {
            lp.width = screenWidth;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(lp);

        if (TextUtils.isEmpty(url)) {
            // With no URL, a fixed drawable URI is shown instead, and imageOptions is not applied.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("drawable://2131166491", iv);
        } else {
            // imageOptions is built in getIntentData, which initData runs before fillViews reaches
            // this call.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iv, imageOptions);
        }
    }

    /**
     * Fetches the work's info using the device uuid, wid, topoid and pageNum; the reply goes to
     * PxWorkInfoHandler.
     */
    private void requestWorkDetail() {
        GdnxHttpApi.getInstance().getPxWorkInfo(this,
                AppUtil.getUuid(this), work.getWid(), work.getTopoid(), pageNum,
                new PxWorkInfoHandler(this, this, false));
    }

    private void bindItemClick() {
        thumbView.setOnClickListener(new WorkThumbClickListener(this));
    }

    /**
     * Sends the view-count request through unvotePxWork with the same ids and pageNum as the
     * detail request; ViewCountHandler receives the work and the count view for the reply.
     */
    void requestViewCount(PxWork work, TextView tvViewNum) {
        GdnxHttpApi.getInstance().unvotePxWork(this, AppUtil.getUuid(this),
                work.getWid(), work.getTopoid(), pageNum,
                new ViewCountHandler(this, this, false, work, tvViewNum));
    }

    /**
     * If a local copy already exists, it offers to open that copy. Otherwise it requires a
     * connection, stores the download fields, and downloads either now or after the storage
     * permission is granted under request code 3.
     */
    final void handleDownloadClick() {
        if (work != null) {
            if (AppUtil.checkDownloaded(this, work.getMedia(), work.getExt(), work.getTitle())) {
                showDownloadConfirm(work.getMedia(), work.getExt(), work.getTitle());
            } else {
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtil.showToast(this, "网络连接失败，请检查您的网络设置");
                    return;
                }
                mediaUrl = work.getMedia();
                mediaExt = work.getExt();
                mediaTitle = work.getTitle();
                // Without the permission the download waits; onRequestPermissionsResult with code
                // 3 picks up the stored fields.
                if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
                } else {
                    startDownload();
                }
            }
        }
    }

    /**
     * Two-button confirm dialog; the confirm button is handled by FinishClickListener.
     */
    final void showExitDownloadDialog() {
        new CommonDialog.Builder(this)
                .setContent("正在下载文件，确定退出?")
                .setCouple(true)
                .setConfirmListener(new FinishClickListener(this))
                .create().show();
    }


    /**
     * Opens the image viewer with a one-entry list holding the media URL, starting at index 0.
     */
    final void openImage() {
        ArrayList<String> listImg = new ArrayList<>();
        listImg.add(work.getMedia());
        Intent intent = new Intent(this, ViewImageActivity.class);
        intent.putStringArrayListExtra("select_image", listImg);
        intent.putExtra("position", 0);
        intent.putExtra("from", "notice");
        startActivity(intent);
    }

    /**
     * When online, the player is started with the media URL; when offline, a downloaded copy is
     * opened as a file instead and the method returns.
     */
    final void playVideo() {
        Bundle bundle = new Bundle();
        VideoBean videoBean = new VideoBean();
        videoBean.setMedia(work.getMedia());
        bundle.putSerializable("videoBean", videoBean);
        bundle.putBoolean("class_video", false);
        if (NetworkUtils.isConnected(this)) {
            bundle.putBoolean("localvideo", false);
            bundle.putString("videopath", videoBean.getMedia());
        } else {
            if (AppUtil.checkDownloaded(this, work.getMedia(), work.getExt(), work.getTitle())) {
                AppUtil.openFileWithTitle(this, work.getMedia(), work.getExt(), work.getTitle());
                return;
            }
        }
        AppLog.logWarn("asenvideo \\ videopath : " + videoBean.getMedia());

        Intent intent = new Intent();
        intent.setClass(this, SimpleVideoPlayer.class);
        intent.putExtra(SimpleVideoPlayer.EXTRA_VIDEO_BEAN, videoBean);
        startActivity(intent);
    }

    /**
     * Shows the voted icon only when voted is exactly "1"; null, empty or any other value shows
     * the unvoted icon.
     */
    private void setVoteIcon(ImageView ivVote, PxWork work) {
        if (TextUtils.isEmpty(work.getVoted()) || !"1".equals(work.getVoted())) {
            ivVote.setImageResource(R.drawable.vote_unvote);
        } else {
            ivVote.setImageResource(R.drawable.vote_vote);
        }
    }

    private void bindVoteClick(ImageView ivVote, TextView tvVotedNum, PxWork work) {
        ivVote.setOnClickListener(new DetailVoteClickListener(this, work, ivVote, tvVotedNum));
    }

    /**
     * Loads the beans and returns early if either is missing, leaving the position, type,
     * videoIcon state and imageOptions unset.
     */
    private void getIntentData() {
        work = (PxWork) getIntent().getSerializableExtra(KEY_PXWORK_BEAN);
        listBean = (PxListBean) getIntent().getSerializableExtra(KEY_PXLIST_BEAN);
        if (work == null) {
            finish();
            return;
        }
        if (listBean == null) {
            finish();
            return;
        }
        itemPosition = getIntent().getIntExtra(KEY_PXWORKITEM_POSITION, -1);
        workItemType = getIntent().getIntExtra(KEY_WORKITEM_TYPE, 9);
        if (workItemType == 6) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
        imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

    }

    @Override
    public void onFinished(String url) {

    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The follow-up is posted to handler, so DownloadRunnable runs on the thread that created the
     * activity.
     */
    @Override
    public void onFinishedWithExt(String url, String ext) {
        dismissLoading();
        handler.post(new DownloadRunnable(this, url, ext));
    }

    @Override
    public void onError(String path, int errorCode) {
        dismissLoading();
        handler.post(new DownloadFailedRunnable(this));
    }

    @Override
    public void onProgress(String path, int progress, String process) {

    }

    /**
     * onBackPressed already sets the result and finishes, so super.back runs on an activity that
     * is finishing.
     */
    @Override
    protected void back() {
        onBackPressed();
        super.back();
    }

    private void setImageSize(ImageView iv, boolean fixadjust) {
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        if (fixadjust) {
            lp.width = screenWidth;
            lp.height = thumbHeight;
        } else {
            lp.width = screenWidth;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        iv.setLayoutParams(lp);
        iv.setAdjustViewBounds(true);
    }

    /**
     * Always returns RESULT_OK with the work and list bean as they are now and the original
     * position, then calls finish without super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(KEY_PXWORK_BEAN, work);
        data.putExtra(KEY_PXLIST_BEAN, listBean);
        data.putExtra(KEY_PXWORKITEM_POSITION, itemPosition);
        setResult(RESULT_OK, data);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 3 is the request code used by both download paths when they ask for the permission.
        if (requestCode == 3) {
            try {
                if (AppUtil.isGrantedResult(grantResults)) {
                    // The download resumes only when the stored URL and extension are non-empty;
                    // an empty title does not block it.
                    if (!StringUtil.isEmpty(mediaUrl) && !StringUtil.isEmpty(mediaExt)) {
                        startDownload();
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
     * The dialog's key listener stays attached for the whole download. Results come back through
     * the DownloadListener callbacks on this activity.
     */
    private void startDownload() {
        try {
            // Each call creates a new dialog in loadingDialog, and dismissLoading closes only the
            // latest one.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.showLoadingWithMessage("下载中，请稍候");
            loadingDialog.dialog.setOnKeyListener(keyListener);
            ResourceDownloader.getInstance().downloadFileWithTitle(this, mediaUrl, mediaExt, mediaTitle, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the download branch of handleDownloadClick but skips the existing-copy and
     * network checks, and repeats the steps of startDownload inline.
     */
    final void downloadWithPermission() {
        try {
            mediaUrl = work.getMedia();
            mediaExt = work.getExt();
            mediaTitle = work.getTitle();
            if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
            } else {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.showLoadingWithMessage("下载中，请稍候");
                loadingDialog.dialog.setOnKeyListener(keyListener);
                ResourceDownloader.getInstance().downloadFileWithTitle(this, mediaUrl, mediaExt, mediaTitle, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The finished download's url, extension and title are handed to PxActionRunnable on the
     * handler.
     */
    @Override
    public void onFinishedWithTitle(String url, String fileExt, String title) {
        dismissLoading();
        handler.post(new PxActionRunnable(this, url, fileExt, title));
    }

    /**
     * The dialog is anchored on layout_center, and the choice is handled by PxActionCallback with
     * the local file's url, extension and title.
     */
    private void showDownloadConfirm(final String localUrl, final String fileExt,
                                     final String filetitle) {
        PopupHelper.getInstance().showOpenDownloadDialog(this, layout_center, new PxActionCallback(this, localUrl, fileExt, filetitle),
                "是否确定打开该文件?");
    }


}
