/*
 * Detail screen for one FileBean, passed in the "file" extra together with a "from" source.
 * initData fills the text fields, adds right-side controls by source, labels the button open or
 * download by whether a cached copy exists, and shows an image or a type icon by the URL's
 * extension. It then asks the server for the file's state. Downloads go through
 * ResourceDownloader, with this activity as the listener. Progress and finish callbacks are posted
 * onto views, so the UI changes run on the main thread. The activity joins FileSubject in
 * setListener and leaves it in onDestroy; create and collected-change events replace the file
 * field.
 */
package com.selvinia.gdnx.ui.file;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.PlayerCallback;
import com.selvinia.gdnx.ui.observer.FileDataObserver;
import com.selvinia.gdnx.ui.observer.FileSubject;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.CommonDialog;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.FileUtils;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * FileName: FileDetailActivity
 * 文件详情
 */
public class FileDetailActivity extends BaseActivity implements ResourceDownloader.DownloadListener, PlayerCallback, FileDataObserver {

    TextView nameView;
    ImageView iconView;
    TextView orgNameView;
    TextView creatorView;
    TextView timeView;
    TextView sizeView;
    Button openButton;
    ProgressBar progressBar;
    /**
     * downloadExt, downloadTitle and downloadUrl are stored by downloadFile before the permission
     * check, so onRequestPermissionsResult can restart the same download once access is granted.
     */
    private String downloadExt;
    private String downloadTitle;
    ScrollView scrollView;
    PhotoView photoView;
    Button cancelButton;
    TextView progressText;
    RelativeLayout progressLayout;
    TextView speedText;
    /**
     * Read from the intent in initData. It is later replaced whenever FileSubject reports a
     * created file or a change to its collected state.
     */
    FileBean file;
    /**
     * Value of the "from" extra. "all" adds the more icon on the right, "download" shows the
     * delete-cache button, and empty adds neither.
     */
    String fromSource;
    private String downloadUrl;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_file_detail, null);
    }

    @Override
    protected void findViews() {

        nameView = (TextView) findViewById(R.id.tvName);
        orgNameView = (TextView) findViewById(R.id.tvOrgname);
        timeView = (TextView) findViewById(R.id.tvTime);
        creatorView = (TextView) findViewById(R.id.tvCreateName);
        sizeView = (TextView) findViewById(R.id.tvFilesize);
        iconView = (ImageView) findViewById(R.id.image);
        openButton = (Button) findViewById(R.id.download_open_file);
        photoView = (PhotoView) findViewById(R.id.view_image_iv);
        progressBar = (ProgressBar) findViewById(R.id.photo_progress_bar);
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
        progressText = (TextView) findViewById(R.id.tvProgress);
        cancelButton = (Button) findViewById(R.id.cancel);
        speedText = (TextView) findViewById(R.id.tvSpeed);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    @Override
    protected void setListener() {
        // Registration is undone in onDestroy. Events that arrive in between overwrite the file
        // field.
        FileSubject.getInstance().addObserver(this);
        findViewById(R.id.download_open_file).setOnClickListener(new FileDetailOpenClickListener(this));
        findViewById(R.id.delete_cache).setOnClickListener(new FileDetailDownloadClickListener(this));
        cancelButton.setOnClickListener(new FileDetailCloseClickListener(this));
    }

    @Override
    protected void initData() {
        changeCenterContent("文件详情");
        fromSource = getIntent().getStringExtra("from");
        file = (FileBean) getIntent().getSerializableExtra("file");
        if (file != null) {
            bindFileInfo();
            // With no source given, neither extra control is shown.
            if (StringUtil.isEmpty(fromSource)) {

            } else if (fromSource.equals("all")) {
                changeRightImage(R.drawable.detail_more);
                right_mark.setGravity(Gravity.CENTER);
            } else if (fromSource.equals("download")) {
                findViewById(R.id.delete_cache).setVisibility(View.VISIBLE);
            }

            String ext = AppUtil.getFileExtension(file.getDownload_url());
            // The cache lookup uses the URL, its extension and the title. A cached copy makes the
            // button read "open", and no copy makes it read "download".
            if (AppUtil.checkDownloaded(this, file.getDownload_url(), ext, file.getTitle())) {
                openButton.setText("打开文件");
            } else {
                openButton.setText("下载文件");
            }

            // A dot is required because showFilePreview takes the text after the last dot as the
            // extension. For example, ".../report.pdf" gives "pdf".
            if (!StringUtil.isEmpty(file.getDownload_url()) && file.getDownload_url().contains(".")) {
                showFilePreview(file.getDownload_url());
            }
        }

        // Called even when the file is null. In that case fetchFileState sends no request.
        fetchFileState();
    }

    final void bindFileInfo() {
        // Uses the attachment name taken from the URL, and falls back to the title when that name
        // is empty.
        if (!StringUtil.isEmpty(AppUtil.getAttachName(file.getDownload_url()))) {
            nameView.setText(AppUtil.getAttachName(file.getDownload_url()));
        } else {
            nameView.setText(file.getTitle());
        }
        orgNameView.setText(file.getOrgname());
        creatorView.setText(file.getRealname());

        // mediatime is in seconds and is scaled to milliseconds. The long literal makes the
        // product long, e.g. 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
        long time = file.getMediatime() * 1000L;
        timeView.setText(DateUtil.formatDate(time));
        sizeView.setText(AppUtil.formatFileSize(file.getFilesize()));
    }

    private void showFilePreview(String media) {
        AppLog.logWarn("===media==" + media);
        // The extension is everything after the last dot, e.g. "a.b.png" gives "png".
        String endName = media.substring(media.lastIndexOf(".") + 1);
        // Images replace the icon with a zoomable PhotoView loaded by ImageLoader. Every other
        // type keeps the icon and only changes its drawable.
        if (FileTypeUtil.containsEnding(endName, getResources().getStringArray(R.array.fileEndingImage))) {
            iconView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(media, photoView, ImageUtils.buildDefaultOptions());
        } else if (FileTypeUtil.containsEnding(endName, getResources().getStringArray(R.array.fileEndingPackage)) || FileTypeUtil.containsEnding(endName, getResources().getStringArray(R.array.fileEndingZip))) {
            iconView.setImageResource(R.drawable.file03);
        } else if (FileTypeUtil.containsEnding(endName, getResources().getStringArray(R.array.fileEndingAudio))) {
            iconView.setImageResource(R.drawable.file05);
        } else if (FileTypeUtil.containsEnding(endName, getResources().getStringArray(R.array.fileEndingVideo))) {
            iconView.setImageResource(R.drawable.file04);
        } else if (FileTypeUtil.containsEnding(endName, getResources().getStringArray(R.array.fileEndingWebText))
                || FileTypeUtil.containsEnding(endName, getResources().getStringArray(R.array.fileEndingText))
                || FileTypeUtil.containsEnding(endName, getResources().getStringArray(R.array.fileEndingPdf))
                || FileTypeUtil.containsEnding(endName, getResources().getStringArray(R.array.fileEndingWord))
                || FileTypeUtil.containsEnding(endName, getResources().getStringArray(R.array.fileEndingExcel))
                || FileTypeUtil.containsEnding(endName, getResources().getStringArray(R.array.fileEndingPPT))) {
            // Web text, text, PDF, Word, Excel and PPT endings all share file02.
            iconView.setImageResource(R.drawable.file02);
        } else {
            iconView.setImageResource(R.drawable.file03);
        }
    }

    /**
     * Does nothing for a null file. This check uses file.ext, while initData derives the extension
     * from the URL.
     */
    final void openOrDownload(FileBean file) {
        if (file != null) {
            if (AppUtil.checkDownloaded(this, file.getDownload_url(), file.ext, file.getTitle())) {
                confirmOpenFile(file);
            } else {
                downloadFile(file);
            }
        }
    }

    /**
     * Steps run in order: network check, saving the download parameters, permission check, then
     * download. Request code 3 ties the permission reply back to onRequestPermissionsResult.
     */
    public void downloadFile(FileBean file) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.show(getApplicationContext(), "网络连接失败，请检查您的网络设置");
            return;
        }

        downloadUrl = file.getDownload_url();
        downloadExt = file.ext;
        downloadTitle = file.getTitle();

        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
            return;
        }

        ResourceDownloader.getInstance().downloadFileWithTitle(this, file.getDownload_url(), file.ext, file.getTitle(), this);
    }

    @Override
    public void onFinished(String url) {
        // Observers hear about the file before the progress view is hidden. The hiding is posted
        // onto openButton so it runs on the main thread.
        FileSubject.getInstance().notifyFileModified(file);
        openButton.post(new FileDetailHideProgressTask(this));
    }

    @Override
    public void onError(String url, int errCode) {
        // Only a toast is shown. The progress views are not reset here.
        ToastUtil.show(this, "下载失败，请重试");
    }

    @Override
    public void onSeek() {
        // The player's seek action opens the cached file or starts a download, the same path as
        // the open button.
        openOrDownload(file);
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onShare() {

    }

    @Override
    public void onCollect() {

    }

    final void showCancelDownloadDialog() {
        // Two-button dialog. Confirming runs FileDetailBackClickListener.
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setContent("正在下载文件，确定退出?")
                .setCouple(true)
                .setConfirmListener(new FileDetailBackClickListener(this))
                .create();
        dialog.show();
    }

    /**
     * Needs a non-null file. Builds the share, collect and delete bean from it, including its
     * collected state. A type 1 result under ShareLoveDelete.REQUEST_CODE closes this screen.
     */
    @Override
    protected void rightClick() {
        super.rightClick();
        ShareMessageBean shareMessageBean = new ShareMessageBean();
        ShareLoveDeleteBean bean = new ShareLoveDeleteBean();
        bean.type = QXTTYPE.FILE;
        bean.shareMessageBean = shareMessageBean;
        bean.rid = file.getFile_id();
        bean.oid = file.getOid();

        bean.collected = file.getCollected();

        ShareLoveDelete.launch(this, bean);
    }


    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();

        // Type-2 users get the file menu popup anchored at layout_center. Everyone else goes
        // straight to open or download.
        if (AppUtil.isType2User(this)) {
            PopupHelper.getInstance().showFileMenu(this, layout_center, true, this);
        } else {
            openOrDownload(file);
        }
    }

    /**
     * Despite its name, this sends a remove request for the file's oid and file_id, handled by
     * FileDeleteHttpHandler with a dialog. It sends nothing when the file is null or either id is
     * empty.
     */
    protected void fetchFileDetail() {
        if (file != null && !StringUtil.isEmpty(file.getOid()) && !StringUtil.isEmpty(file.getFile_id())) {
            GdnxHttpApi.getInstance().removeFile(getApplicationContext(), AppUtil.getUuid(getApplicationContext()),
                    file.getOid(), file.getFile_id(), new FileDeleteHttpHandler(this, this, true));
        }
    }

    final void deleteLocalFile(FileBean file) {
        if (file != null && !StringUtil.isEmpty(file.getDownload_url())) {
            String ext = AppUtil.getFileExtension(file.getDownload_url());

            // The cached copy is found from the same URL, extension and title used when it was
            // saved, and deleted only if it exists.
            if (AppUtil.checkDownloaded(this, file.getDownload_url(), ext, file.getTitle())) {
                FileCache cache = new FileCache(this);
                File f = cache.getUrlFileWithTitle(file.getDownload_url(), ext, file.getTitle());
                FileUtils.deleteFile(f);
                ToastUtil.show(getApplicationContext(), "文件删除成功");
            }

            // Runs whenever the URL is non-empty, even with no cached copy. It closes the screen
            // and reports this.file, not the argument, as saved; FileAllFragment then drops its
            // selected row.
            finish();
            FileSubject.getInstance().notifyFileSaved(this.file);
        }
    }

    @Override
    public void onProgress(String uri, int percent, String size) {
        // Percent and size are handed to a runnable posted on progressLayout, so the view updates
        // on the main thread.
        progressLayout.post(new FileDetailProgressRunnable(this, percent, size));
    }

    @Override
    public void onFileCreated(FileBean fileBean) {
        this.file = fileBean;
    }

    @Override
    public void onFileModified(FileBean fileDownload) {

    }

    @Override
    public void onFileSaved(FileBean fileBean) {

    }

    @Override
    public void onFileRemoved(FileBean fileBean) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, result, type, or a missing intent leaves the screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == ShareLoveDelete.REQUEST_CODE) {
            if (data != null) {
                int type = data.getIntExtra(ShareLoveDelete.KEY_TYPE, -1);
                if (type == 1) {
                    this.finish();
                }
            }

        }
    }

    @Override
    public void onFileCollectedChanged(FileBean file) {
        this.file = file;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileSubject.getInstance().removeObserver(this);
    }

    private void fetchFileState() {
        if (file != null && !StringUtil.isEmpty(file.getOid()) && !StringUtil.isEmpty(file.getFile_id())) {
            // Fetches the current server record for this oid and file_id.
            // FileDetailFetchHttpHandler handles the reply.
            GdnxHttpApi.getInstance().getFileItem(this, AppUtil.getUuid(getApplicationContext()), file.getOid(), file.getFile_id(),
                    new FileDetailFetchHttpHandler(this, this));
        }
    }

    private void confirmOpenFile(FileBean file) {
        // Opening goes through a confirmation popup. FileDetailActionCallback carries the file to
        // act on.
        PopupHelper.getInstance().showOpenDownloadDialog(this, layout_center, new FileDetailActionCallback(this, file), "是否确定打开该文件?");
    }

    @Override
    public void onFinishedWithExt(String url, String ext) {
        FileSubject.getInstance().notifyFileModified(file);
        // Same as onFinished, except the button state is reset by FileDetailResetRunnable.
        openButton.post(new FileDetailResetRunnable(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 3 matches the request code used in downloadFile. After a grant, the download restarts
        // from the stored fields, and only if a URL was stored.
        if (requestCode == 3) {
            try {
                if (AppUtil.isGrantedResult(grantResults)) {
                        if (!StringUtil.isEmpty(downloadUrl)) {
                            ResourceDownloader.getInstance().downloadFileWithTitle(this, downloadUrl, downloadExt, downloadTitle, this);
                        }
                } else {
                    // permission denied
                    baseHandler.obtainMessage(100020).sendToTarget();
                }
            } catch (Exception e) {
                // Exceptions here are printed and go no further.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFinishedWithTitle(String url, String ext, String title) {
        FileSubject.getInstance().notifyFileModified(file);
        openButton.post(new FileDetailResetRunnable(this));
    }

    /**
     * Swallows the search key, so it does nothing in a dialog that uses this listener. Every other
     * key is passed on.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            return false;
        }
    };
}
