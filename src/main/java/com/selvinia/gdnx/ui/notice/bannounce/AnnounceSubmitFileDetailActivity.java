/*
 * Shows the files one receipt submitter attached to an announcement in a grid, and opens or
 * downloads them on tap. initData needs both the "bannounce" and "bannounce_receipt" extras, which
 * start puts in, and finishes otherwise. With them it loads the receipt's media through AppUtil
 * and also requests the announcement's media from the server. A tap either opens an already
 * downloaded file after confirmation or starts a download through ResourceDownloader, which
 * reports progress and completion back through the DownloadListener callbacks. The download
 * arguments are kept in fields so the download can be retried once the storage permission is
 * granted.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.CompaignMediaBeanAllList;
import com.selvinia.gdnx.bean.sql.AnnounceMediaBean;
import com.selvinia.gdnx.bean.sql.AnnounceReceiptSubmitBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.adapter.MediaFileGridAdapter;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AnnounceSubmitFileDetailActivity extends BaseActivity implements ResourceDownloader.DownloadListener {
    ProgressBar progressBar;
    RelativeLayout progressLayout;
    TextView progressText, speedText;

    private static final String KEY_BANNOUNCE_BEAN = "key_compaignbean";
    private static final String KEY_RECEIPT_BEAN = "key_compaign_submit_bean";

    ChatInfoGridView gridView;
    MediaFileGridAdapter fileAdapter;
    int contentWidth;
    List<AnnounceMediaBean> mediaItems = new ArrayList<AnnounceMediaBean>();

    /**
     * The grid uses three columns. The 130 here is replaced in findViews by computeColumnWidth.
     */
    int columnCount = 3;
    int columnWidth = 130;

    BannounceBean bannounce;
    AnnounceReceiptSubmitBean receiptBean;
    TextView titleText;
    CompaignMediaBeanAllList mediaList;

    ScrollView scrollView;

    @Override
    protected View getCenterView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_announce_submit_file_detail, null);
        return view;
    }

    @Override
    protected void findViews() {
        gridView = (ChatInfoGridView) findViewById(R.id.gridview);
        // Content width is the screen width minus 24dp of margin. It must be set before
        // computeColumnWidth runs, which reads it.
        contentWidth = ToastUtil.getScreenSize()[0] - ToastUtil.dipToPx(this, 24.0F);

        computeColumnWidth();
        gridView.setNumColumns(columnCount);
        gridView.setColumnWidth(columnWidth);
        progressBar = (ProgressBar) findViewById(R.id.photo_progress_bar);
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
        progressText = (TextView) findViewById(R.id.tvProgress);
        speedText = (TextView) findViewById(R.id.tvSpeed);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    /**
     * Splits the content width, less 15dp of spacing, into three columns. For example, 1080px of
     * content with 15dp equal to 45px gives (1080 - 45) / 3 = 345px.
     */
    private void computeColumnWidth() {
        columnWidth = (contentWidth - ToastUtil.dipToPx(this, 15.0F)) / 3;
    }

    @Override
    protected void setListener() {
        gridView.setOnItemClickListener(new FileItemClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected void initData() {
        bannounce = (BannounceBean) getIntent().getSerializableExtra(
                "bannounce");
        receiptBean = (AnnounceReceiptSubmitBean) getIntent().getSerializableExtra("bannounce_receipt");
        // Both extras are needed, because later steps read the receipt's ccid and the
        // announcement's oid and id; without them the screen closes at once.
        if (bannounce == null || receiptBean == null) {
            finish();
            return;
        }
        if (!StringUtil.isEmpty(receiptBean.getRealname())) {
            changeLeftContent(receiptBean.getRealname());
        }
        loadMediaList();
        // Server request for all "announce" media of this announcement; its response goes to
        // FileListHandler.
        fetchDownloadInfo();
    }

    /**
     * Grid tap target. position indexes mediaItems, and items without a download URL are ignored.
     * Files already on disk go through a confirm dialog; the rest start a download.
     */
    final void openMedia(int position) {
        if (mediaItems != null && mediaItems.size() > 0) {
            AnnounceMediaBean mediaBean = mediaItems.get(position);
            if (mediaBean != null && !StringUtil.isEmpty(mediaBean.getDownload_url())) {
                if (AppUtil.checkDownloaded(this, mediaBean.getDownload_url(), mediaBean.getExt(), mediaBean.getTitle())) {
                    confirmOpenFile(mediaBean.getDownload_url(), mediaBean.getExt(), mediaBean.getTitle());
                } else {
                    downloadFile(mediaBean.getDownload_url(), mediaBean.getExt(), mediaBean.getTitle());
                }
            }
        }
    }

    /**
     * downloadFile stores these before its connectivity and permission checks, so
     * onRequestPermissionsResult can retry the same file after a grant.
     */
    private String downloadUrl, downloadExt, downloadTitle;

    final void downloadFile(String url, String ext, String title) {
        downloadUrl = url;
        downloadExt = ext;
        downloadTitle = title;
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast(getApplicationContext(),
                    "网络连接失败，请检查您的网络设置");
            return;
        }
        if (!PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Request code 3 ties this request to the matching branch in
            // onRequestPermissionsResult.
            requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 3);
            return;
        }
        ResourceDownloader.getInstance().downloadFileWithTitle(this, url, ext, title,
                this);
    }

    @Override
    public void onFinished(String url) {
        if (AppUtil.isFileDownloaded(this, url)) {
            AppUtil.openFile(this, url);
        }
        // Posting through progressLayout runs the view update on the UI thread.
        progressLayout.post(new HideProgressRunnable(this));
    }

    @Override
    public void onError(String url, final int state) {
        progressLayout.post(new DownloadFailedRunnable(this));
    }

    @Override
    public void onProgress(String url, int progress, String speed) {
        progressLayout.post(new FileDownloadProgressRunnable(this, progress, speed));
    }

    /**
     * Puts the announcement and receipt under the extra keys that initData reads.
     */
    public static void start(Context context, BannounceBean bannounceBean, AnnounceReceiptSubmitBean item) {
        Intent intent = new Intent(context, AnnounceSubmitFileDetailActivity.class);
        intent.putExtra("bannounce", bannounceBean);
        intent.putExtra("bannounce_receipt", item);
        context.startActivity(intent);
    }

    private void fetchDownloadInfo() {
        // The oid is parsed with Integer.parseInt, so a non-numeric oid throws
        // NumberFormatException here.
        GdnxHttpApi.getInstance().getCompaignMediaAll(
                this,
                AppUtil.getUuid(getApplicationContext()),
                "announce",
                Integer.parseInt(bannounce.getOid()),
                bannounce.getBannounce_id(),
                new FileListHandler(this, this));
    }

    private void loadMediaList() {
        // The adapter is set only when local media exist; with none, the grid stays without an
        // adapter.
        mediaItems = AppUtil.getAnnounceMedias(receiptBean.getCcid(), bannounce.getBannounce_id());
        if (mediaItems != null && mediaItems.size() > 0) {
            fileAdapter = new MediaFileGridAdapter<>(getApplicationContext(), mediaItems, columnCount,
                    columnWidth);
            gridView.setAdapter(fileAdapter);
        }
    }

    @Override
    public void onFinishedWithExt(String url, String ext) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, retries the download remembered by downloadFile, if there is one. On a
        // denial, message 100020 is sent to baseHandler.
        if (requestCode == 3) {
            try {
                if (AppUtil.isGrantedResult(grantResults)) {
                    if (!StringUtil.isEmpty(downloadUrl)) {
                        ResourceDownloader.getInstance().downloadFileWithTitle(this,
                                downloadUrl, downloadExt, downloadTitle, this);
                    }
                } else {
                    baseHandler.obtainMessage(100020).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinishedWithTitle(String url, String ext, String title) {
        // Opens the file only when the check finds it downloaded, then hides the progress area in
        // either case.
        if (AppUtil.checkDownloaded(this, url, ext, title)) {
            AppUtil.openFileWithTitle(this, url, ext, title);
        }
        progressLayout.post(new HideViewTask(this));
    }

    /**
     * Asks before opening. The dialog is anchored on layout_center, and FileDialogCallback
     * receives the file's url, ext and title.
     */
    private void confirmOpenFile(final String url, final String ext, final String title) {
        PopupHelper.getInstance().showOpenDownloadDialog(this, layout_center,
                new FileDialogCallback(this, url, ext, title), "是否确定打开该文件?");
    }
}
