/*
 * Shows the media files of one campaign submission in a four-column grid and opens or downloads a
 * tapped file. start puts a campaign bean and a submission bean into the Intent. initData reads
 * them back, fills the grid from the media list AppUtil holds for the submission, then asks the
 * server for the full media list. A tap opens a file that is already downloaded, or asks first.
 * downloadMedia keeps the file's url, title and extension in fields so the storage-permission
 * callback can resume the same download. Download callbacks post their UI work onto
 * progressLayout, so it runs on the UI thread.
 */
package com.selvinia.gdnx.ui.compaign;

import android.Manifest;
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
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.CompaignMediaBean;
import com.selvinia.gdnx.bean.sql.CompaignSubmitBean;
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

/**
 * 查看指定的投稿
 */
public class CompaignSubmitFileDetailActivity extends BaseActivity implements ResourceDownloader.DownloadListener {

    /**
     * Intent extra keys. start writes them and initData reads them, so both sides must use the
     * same strings.
     */
    private final static String compaignBeanKey = "key_compaignbean";
    private final static String submitBeanKey = "key_compaign_submit_bean";

    /**
     * Starts empty and is replaced by loadMediaList. openMediaAt indexes it by grid position, so
     * it must stay the same list the adapter shows.
     */
    List<CompaignMediaBean> mediaBeans = new ArrayList<>();
    CompaignMediaBeanAllList mediaBeanList;
    CompaignBean compaignBean;
    CompaignSubmitBean submitBean;
    ScrollView scrollView;
    ChatInfoGridView gridView;
    MediaFileGridAdapter adapter;
    TextView progressText;
    TextView speedText;
    TextView emptyText;
    ProgressBar progressBar;
    /**
     * Fixed at four columns. The 130 is overwritten in findViews by computeColumnWidth before the
     * grid uses it.
     */
    int columnCount = 4;
    int columnWidth = 130;
    /**
     * Screen width in pixels minus 24dp of horizontal margin. computeColumnWidth reads it.
     */
    int contentWidth;
    RelativeLayout progressLayout;


    /**
     * @return 中间内容layout
     */
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(CompaignSubmitFileDetailActivity.this).inflate(R.layout.activity_compaign_submit_file_detail,null);
    }

    /**
     * 查询Views
     */
    @Override
    protected void findViews() {
        gridView = (ChatInfoGridView) findViewById(R.id.gridview);
        int screen_widthpx = ToastUtil.getScreenSize()[0];
        // Example: a 1080px-wide screen at density 3 loses 24dp = 72px, so contentWidth = 1008.
        contentWidth =screen_widthpx - ToastUtil.dip2px(CompaignSubmitFileDetailActivity.this, 24.0F);
        // Must run after contentWidth is set and before setColumnWidth, or the grid gets the 130
        // default.
        computeColumnWidth();
        gridView.setNumColumns(columnCount);
        gridView.setColumnWidth(columnWidth);

        progressBar = (ProgressBar) findViewById(R.id.photo_progress_bar);
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
        progressText = (TextView) findViewById(R.id.tvProgress);
        speedText = (TextView) findViewById(R.id.tvSpeed);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    private void computeColumnWidth() {
        // Takes another 6dp off and divides by the literal 4, not columnCount, so both must change
        // together. With contentWidth 1008 and density 3: (1008 - 18) / 4 = 247 after integer
        // truncation.
        columnWidth = (contentWidth - ToastUtil.dip2px(CompaignSubmitFileDetailActivity.this,6.0F))/4;
    }

    /**
     * Activity 的事件监听
     */
    @Override
    protected void setListener() {
        gridView.setOnItemClickListener(new SubmitFileItemClickListener(CompaignSubmitFileDetailActivity.this));
        findViewById(R.id.cancel).setOnClickListener(new SubmitFileCloseListener(CompaignSubmitFileDetailActivity.this));
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The keys are the same constants start writes. The beans arrive as Serializable copies.
        compaignBean = (CompaignBean) getIntent().getSerializableExtra(compaignBeanKey);
        submitBean = (CompaignSubmitBean) getIntent().getSerializableExtra(submitBeanKey);
        // Both beans are needed for the local lookup and the server request. If either is missing,
        // the screen closes before any of that runs.
        if(compaignBean == null || submitBean == null) {
            finish();
            return;
        }
        // The header shows the submitter's real name only when one is present; otherwise the
        // default title stays.
        if(!StringUtil.isEmpty(submitBean.getRealname())) {
            changeLeftContent(submitBean.getRealname());
        }
        // Local media fill the grid first. The server request follows, and
        // SubmitFileMediaListHandler receives its result.
        loadMediaList();
        loadSubmitData();
    }


    private void loadSubmitData() {
        // Sends the device uuid, the literal scope "task", and the campaign's oid and cid.
        GdnxHttpApi.getInstance().getCompaignMediaAll(CompaignSubmitFileDetailActivity.this,
                AppUtil.getUuid(getApplicationContext()),"task",compaignBean.getOid(),compaignBean.getCid(),
                new SubmitFileMediaListHandler(CompaignSubmitFileDetailActivity.this,this));

    }

    private void loadMediaList() {
        // Keyed by the submission's ccid and the campaign's cid. On a null or empty result no
        // adapter is set, so the grid shows nothing.
        mediaBeans = AppUtil.getCompaignMedias(submitBean.getCcid(),compaignBean.getCid());
        if(mediaBeans!= null && mediaBeans.size() > 0) {
            adapter = new MediaFileGridAdapter<>(getApplicationContext(),mediaBeans,columnCount,columnWidth);
            gridView.setAdapter(adapter);
        }
    }

    final void openMediaAt(int position) {
        if(mediaBeans!= null && mediaBeans.size() > 0) {
            // position comes from the grid, so it assumes the adapter shows exactly mediaBeans.
            CompaignMediaBean mediaBean = mediaBeans.get(position);
            if(mediaBean == null || StringUtil.isEmpty(mediaBean.getDownload_url())) {
                return;
            }
            // A file already on disk opens at once. Otherwise a confirm dialog comes first, and
            // its callback can go on to a download.
            if(AppUtil.checkDownloaded(this,mediaBean.getDownload_url(),mediaBean.getExt(),mediaBean.getTitle())) {
                AppUtil.openFileWithTitle(CompaignSubmitFileDetailActivity.this, mediaBean.getDownload_url(),mediaBean.getExt(),mediaBean.getTitle());
            } else {
                confirmOpenFile(mediaBean);
            }
        }
    }

    /**
     * Pending download parameters, set by downloadMedia before the permission check. This lets
     * onRequestPermissionsResult restart the same download.
     */
    private String downloadUrl;
    private String fileTitle;
    private String fileExt;


    /**
     * 下载指定的文件
     */
    final void downloadMedia(CompaignMediaBean mediaBean) {
        // With no network, a toast is shown and the pending fields keep their old values.
        if (!NetworkUtils.isConnected(CompaignSubmitFileDetailActivity.this)) {
            ToastUtil.showToast(getApplicationContext(), "网络连接失败，请检查您的网络设置");
            return;
        }
        downloadUrl = mediaBean.getDownload_url();
        fileTitle = mediaBean.getTitle();
        fileExt = mediaBean.getExt();
        // Without write-storage permission the download is only requested here, with request code
        // 3. It continues in onRequestPermissionsResult.
        if(!PermissionUtil.hasPermission(CompaignSubmitFileDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,3);
            return;
        }
        ResourceDownloader.getInstance().downloadFileWithTitle(CompaignSubmitFileDetailActivity.this,mediaBean.getDownload_url(),mediaBean.getExt(),mediaBean.getTitle(),this);

    }

    private void confirmOpenFile(final CompaignMediaBean mediaBean) {
        // The dialog is anchored on layout_center from BaseActivity. SubmitMediaActionCallback
        // gets the bean so it can act on that file.
        PopupHelper.getInstance().showOpenDownloadDialog(CompaignSubmitFileDetailActivity.this, layout_center, new SubmitMediaActionCallback(CompaignSubmitFileDetailActivity.this,mediaBean), "是否确定打开该文件?");
    }

    @Override
    public void onFinishedWithExt(String url, String ext) {

    }

    @Override
    public void onFinishedWithTitle(String url, String ext, String title) {
        // The file opens only if the download check finds it. The progress panel is hidden either
        // way.
        if(AppUtil.checkDownloaded(CompaignSubmitFileDetailActivity.this,url,ext,title)) {
            AppUtil.openFileWithTitle(CompaignSubmitFileDetailActivity.this, url,ext,title);
        }
        progressLayout.post(new SubmitFileProgressHider(CompaignSubmitFileDetailActivity.this));
    }

    @Override
    public void onFinished(String url) {
        // Same as the title variant, but the file is found and opened by url alone.
        if(AppUtil.isFileDownloaded(CompaignSubmitFileDetailActivity.this,url)) {
            AppUtil.openFile(CompaignSubmitFileDetailActivity.this,url);
        }
        progressLayout.post(new SubmitFileHideProgressTask(CompaignSubmitFileDetailActivity.this));
    }

    @Override
    public void onError(String url, int errType) {
        // Errors of every errType are handled the same way, through one posted task.
        progressLayout.post(new SubmitFileDownloadFailedTask(CompaignSubmitFileDetailActivity.this));
    }

    @Override
    public void onProgress(String url, int progress, String speed) {
        // Each progress update posts its own task with the percentage and speed text.
        progressLayout.post(new SubmitFileProgressTask(CompaignSubmitFileDetailActivity.this,progress,speed));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 3 is the request code downloadMedia uses for the storage permission.
        if(requestCode == 3) {
            try {
                if (AppUtil.isGrantedResult(grantResults)) {
                    // downloadUrl stays empty if downloadMedia never got past the network check,
                    // so nothing is downloaded.
                    if(!StringUtil.isEmpty(downloadUrl)) {
                        ResourceDownloader.getInstance().downloadFileWithTitle(CompaignSubmitFileDetailActivity.this,downloadUrl,fileExt,fileTitle,this);
                    }
                } else {
                    // A denied permission sends message 100020 to BaseActivity's handler instead
                    // of downloading.
                    baseHandler.obtainMessage(100020).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void start(Context context, CompaignBean compaignBean ,CompaignSubmitBean submitBean ){
        // Only supported way to open this screen. Both beans must be non-null or initData finishes
        // at once.
        Intent i = new Intent(context, CompaignSubmitFileDetailActivity.class).putExtra(compaignBeanKey,compaignBean)
                .putExtra(submitBeanKey,submitBean);
        context.startActivity(i);
    }


}
