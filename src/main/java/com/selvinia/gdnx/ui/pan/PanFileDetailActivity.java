/*
 * Shows the details of one drive file passed in the launching intent, and lets the user open a
 * cached copy, download it, or delete it. initData reads the serialized PanBeanNew and fills the
 * text fields. It sets the button label by whether AppUtil.checkDownloaded finds a local copy,
 * shows a type icon or an image preview, then asks the server for the file's properties. Downloads
 * go through the ResourceDownloader singleton with this activity as listener; each finish callback
 * registers the file with PanSubject and posts the button reset to the UI thread. Local deletion
 * removes the cached copy, notifies PanSubject and closes the screen, while deleteFromPan removes
 * the item on the server.
 */
package com.selvinia.gdnx.ui.pan;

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
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.PlayerCallback;
import com.selvinia.gdnx.ui.observer.PanSubject;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.CommonDialog;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.FileUtils;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ResourceDownloader;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoView;

public class PanFileDetailActivity extends BaseActivity  implements ResourceDownloader.DownloadListener , PlayerCallback{
    /**
     * A dialog using this listener turns the back key into an exit confirmation and consumes it;
     * every other key returns false so the dialog handles it normally.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_BACK){
                confirmExitDownload();
                return true;
            }
            return false;
        }
    };


    /**
     * Comes from the "pan" extra and may be null; openOrDownload, deleteFile and loadFileDetail
     * each return early in that case.
     */
    PanBeanNew fileBean;
    TextView nameText,orgNameText,timeText,sizeText,creatorText,progressText,speedText;
    Button openButton,cancelButton;

    ImageView iconImage;
    PhotoView previewImage;
    RelativeLayout progressLayout;
    ProgressBar progressBar;
    ScrollView scrollView;
    String fromSource;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_pan_file_detail, null);
    }

    @Override
    protected void findViews() {
        nameText = (TextView) findViewById(R.id.tvName);
        orgNameText = (TextView) findViewById(R.id.tvOrgname);
        timeText = (TextView) findViewById(R.id.tvTime);
        creatorText = (TextView) findViewById(R.id.tvCreateName);
        sizeText = (TextView) findViewById(R.id.tvFilesize);
        iconImage = (ImageView) findViewById(R.id.image);
        openButton = (Button) findViewById(R.id.download_open_file);
        previewImage = (PhotoView) findViewById(R.id.view_image_iv);
        progressBar = (ProgressBar)findViewById(R.id.photo_progress_bar);
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
        progressText = (TextView)findViewById(R.id.tvProgress);
        cancelButton = (Button) findViewById(R.id.cancel);
        speedText = (TextView) findViewById(R.id.tvSpeed);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
    }

    @Override
    protected void setListener() {
       // Clicks go through openOrDownload, so the same button opens or downloads depending on
       // whether a cached copy exists at click time, not on the label it shows.
       findViewById(R.id.download_open_file).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               openOrDownload(fileBean);
           }
        });
        // Removes only the local copy; deleteFile also closes this screen.
        findViewById(R.id.delete_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFile(fileBean);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop flag is set on the shared ResourceDownloader instance; deleteFile then
                // removes any cached copy and finishes the activity.
                ResourceDownloader.getInstance().setStopped(true);
                if(fileBean!=null){
                    deleteFile(fileBean);
                    openButton.setText("下载文件");
                }
            }
        });
    }

    @Override
    protected void initData() {
        changeCenterContent("文件详情");
        fromSource = getIntent().getStringExtra("from");
        fileBean = (PanBeanNew)getIntent().getSerializableExtra("pan");
        if(fileBean!=null){
            bindFileInfo();
            changeRightImage(R.drawable.del);
            right_mark.setGravity(Gravity.CENTER);
            // The cache check uses the media URL, extension and title, the same triple
            // openOrDownload and deleteFile use, so the label and the later actions agree.
            if(AppUtil.checkDownloaded(PanFileDetailActivity.this,fileBean.getMedia(),fileBean.getExt(),fileBean.getTitle())){
                openButton.setText("打开文件");
            }
            else{
                openButton.setText("下载文件");
            }
            // The icon is only set when both media URL and extension are present; otherwise the
            // layout's default image stays.
            if(!StringUtil.isEmpty(fileBean.getMedia())&&!StringUtil.isEmpty(fileBean.getExt())) {
                showFileIcon(fileBean.getMedia(), fileBean.getExt());
            }
        }

        // Called even when fileBean is null, because loadFileDetail does its own null and pan id
        // check.
        loadFileDetail();
    }
    /**
     * Precondition: fileBean is non-null. The displayed name prefers the attachment name derived
     * from the media URL and falls back to the title when that is empty.
     */
    final void bindFileInfo(){
        if(!StringUtil.isEmpty(AppUtil.getAttachName(fileBean.getMedia()))){
            nameText.setText(AppUtil.getAttachName(fileBean.getMedia()));
        }
        else {
            nameText.setText(fileBean.getTitle());
        }
        orgNameText.setText(fileBean.getSubject());
        creatorText.setText(fileBean.getRealname());
        // creat_at is in seconds and DateUtil expects milliseconds; multiplying by 1000L forces
        // long arithmetic, so 2,000,000,000 seconds becomes 2,000,000,000,000 ms instead of
        // overflowing an int.
        long millis = fileBean.getCreat_at()*1000L;
        timeText.setText(DateUtil.formatDate(millis));
        sizeText.setText(AppUtil.formatFileSize(fileBean.getFilesize()));
    }

    /**
     * Image extensions replace the static icon with a zoomable PhotoView loaded from the remote
     * URL; every other type keeps the icon and gets a drawable by category. The checks run in
     * order and the first matching array wins, so an extension listed in both the package and
     * audio arrays gets file03. Unmatched extensions fall back to the same drawable as packages
     * and archives.
     */
    private void showFileIcon(String url,String ext) {
        if(FileTypeUtil.isFileType(ext,getResources().getStringArray(R.array.fileEndingImage))){
            iconImage.setVisibility(View.GONE);
            previewImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(url,previewImage, ImageUtils.buildDefaultOptions());
        }
        else if(FileTypeUtil.isFileType(ext,getResources().getStringArray(R.array.fileEndingPackage))){
            iconImage.setImageResource(R.drawable.file03);
        }
        else if(FileTypeUtil.isFileType(ext,getResources().getStringArray(R.array.fileEndingZip))) {
            iconImage.setImageResource(R.drawable.file03);
        }
        else if(FileTypeUtil.isFileType(ext,getResources().getStringArray(R.array.fileEndingAudio))) {
            iconImage.setImageResource(R.drawable.file05);
        }
        else if(FileTypeUtil.isFileType(ext,getResources().getStringArray(R.array.fileEndingVideo))) {
            iconImage.setImageResource(R.drawable.file04);
        }
        else if(FileTypeUtil.isFileType(ext,getResources().getStringArray(R.array.fileEndingWebText)) ||
                FileTypeUtil.isFileType(ext,getResources().getStringArray(R.array.fileEndingText)) ||
                FileTypeUtil.isFileType(ext,getResources().getStringArray(R.array.fileEndingPdf)) ||
                FileTypeUtil.isFileType(ext,getResources().getStringArray(R.array.fileEndingWord)) ||
                FileTypeUtil.isFileType(ext,getResources().getStringArray(R.array.fileEndingExcel)) ||
                FileTypeUtil.isFileType(ext,getResources().getStringArray(R.array.fileEndingPPT))){
            iconImage.setImageResource(R.drawable.file02);
        }
        else {
            iconImage.setImageResource(R.drawable.file03);
        }
    }
    /**
     * Cached files go to a confirmation popup before opening; uncached ones start downloading
     * immediately. A null bean does nothing.
     */
    final void openOrDownload(PanBeanNew fileBean){
            if (fileBean != null) {
                if(AppUtil.checkDownloaded(PanFileDetailActivity.this,fileBean.getMedia(),fileBean.getExt(),fileBean.getTitle())){
                    confirmOpenFile(fileBean);
                }
                else {
                    downloadFile(fileBean);
                }
            }
    }

    /**
     * Saved before any check so that onRequestPermissionsResult can resume the download with the
     * same item after the permission prompt.
     */
    private PanBeanNew pendingBean;
    public void downloadFile(PanBeanNew fileBean) {
        pendingBean = fileBean;
        // When offline the method returns after a toast, but pendingBean has already been
        // replaced.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast(getApplicationContext(), "网络连接失败，请检查您的网络设置");
            return;
        }
        if (!PermissionUtil.hasPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Request code 3 is the one onRequestPermissionsResult matches to restart the
            // download.
            requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,3);
            return;
        }
        ResourceDownloader.getInstance().downloadFileWithTitle(this, fileBean.getMedia(), fileBean.getExt(),fileBean.getTitle(),this);

    }

    @Override
    public void onFinished(String url) {
        // Registers the screen's own fileBean, not an item looked up by url, so the listener
        // assumes it only receives callbacks for this file.
        PanSubject.getInstance().addPan(fileBean);
        // post queues the view changes on the UI thread: the progress layout is hidden and the
        // label switches to the open text.
        openButton.post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.layout_progress).setVisibility(View.GONE);
                openButton.setText("打开文件");
            }
        });
    }

    @Override
    public void onError(String url, int code) {
        ToastUtil.showToast(this, "下载失败，请重试");
    }
    /**
     * Shows a two-button dialog; what happens on confirm is decided by PanFileExitListener, which
     * gets this activity.
     */
    final void confirmExitDownload(){
        new CommonDialog.Builder(this)
                .setContent("正在下载文件，确定退出?")
                .setCouple(true)
                .setConfirmListener(new PanFileExitListener(this))
                .create()
                .show();
    }

    /**
     * The popup is anchored on layout_center, and FileActionCallback receives both this activity
     * and the item to open.
     */
    private void confirmOpenFile(final PanBeanNew item) {
        PopupHelper.getInstance().showOpenDownloadDialog(PanFileDetailActivity.this, layout_center,new FileActionCallback(this,item),
                "是否确定打开该文件?");
    }

    @Override
    protected void rightClick() {
        super.rightClick();

        // The delete confirmation is anchored on right_mark, and its outcome goes to
        // PanFileActionListener.
        PopupHelper.getInstance().showLeftRightDialog(PanFileDetailActivity.this, right_mark, new PanFileActionListener(this), "", "确定删除吗?");
    }
    /**
     * Runs only when fileBean, the school id stored under "schoo_id" and the item's pan id are all
     * present; otherwise it returns without feedback. The server response is handled by
     * DeleteFileHandler.
     */
    protected void deleteFromPan(){
        String sch_id = SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
        if(fileBean != null&&!StringUtil.isEmpty(sch_id)&&!StringUtil.isEmpty(fileBean.getPan_id())){
            GdnxHttpApi.getInstance().deletePanItems(getApplicationContext(),sch_id, fileBean.getPan_id(), new DeleteFileHandler(this,this,true));
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        // Type-2 users get the play menu with this activity as PlayerCallback, and onSeek leads
        // to openOrDownload. Other users go there directly.
        if(AppUtil.isType2User(this)){
            // Passing this as the callback routes the menu's choices to onPlay, onShare, onSeek
            // and onCollect below.
            PopupHelper.getInstance().showFileMenu(PanFileDetailActivity.this, layout_center, true,this);
        }
        else {
            openOrDownload(fileBean);
        }
    }

    /**
     * Of the PlayerCallback actions only onSeek acts; onPlay, onShare and onCollect are empty.
     */
    @Override
    public void onPlay() {

    }

    @Override
    public void onShare() {

    }
    @Override
    public void onSeek() {
        openOrDownload(fileBean);
    }

    /**
     * Returns early for a null item or an empty media URL. A cached copy is deleted only if
     * checkDownloaded finds it, but the screen is finished and PanSubject.updatePan is called
     * either way; finish only schedules closing, so updatePan still runs after it.
     */
    final void deleteFile(PanBeanNew item){
        if(item==null||StringUtil.isEmpty(item.getMedia())){
            return;
        }
        if(AppUtil.checkDownloaded(PanFileDetailActivity.this,item.getMedia(),item.getExt(),item.getTitle())) {
            File file = new FileCache(this).getUrlFileWithTitle(item.getMedia(),item.getExt(),item.getTitle());
            FileUtils.deleteFile(file);
            ToastUtil.showToast(getApplicationContext(), "文件删除成功");
        }
        finish();
        PanSubject.getInstance().updatePan(item);
    }

    @Override
    public void onProgress(String url, final int progress, final String speed) {
        // Progress is an integer percent shown with a percent sign, so 42 becomes "42%"; the speed
        // string is shown as given. Both updates are posted to the UI thread.
        progressLayout.post(new Runnable() {
            @Override
            public void run() {
                progressText.setText(progress+"%");
                speedText.setText(speed);
            }
        });
    }

    @Override
    public void onCollect() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ShareLoveDelete.REQUEST_CODE with result type 1 closes this screen. Any other
        // type, or a null intent, leaves it open.
        if(resultCode == RESULT_OK && requestCode == ShareLoveDelete.REQUEST_CODE){
            if(data!= null){
                int type = data.getIntExtra(ShareLoveDelete.KEY_TYPE,-1);
                if(type == 1){
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Same effect as onFinished, but the button reset is a static Runnable holding only a
     * WeakReference, so a queued post does not keep a finished activity reachable.
     */
    @Override
    public void onFinishedWithExt(String url,String ext) {
        PanSubject.getInstance().addPan(fileBean);
        openButton.post( new ResetOpenButtonTask2(this));
    }
    /**
     * If the activity has been collected by the time the post runs, run returns without touching
     * any view.
     */
    private static class ResetOpenButtonTask2 implements Runnable {
        private final WeakReference<PanFileDetailActivity> detailActivityWeakReference2;

        public ResetOpenButtonTask2(PanFileDetailActivity detailActivity) {
            this.detailActivityWeakReference2 = new WeakReference<PanFileDetailActivity>(detailActivity);
        }

        @Override
        public void run() {
            if (detailActivityWeakReference2 == null || detailActivityWeakReference2.get() == null) {
                return;
            }
            PanFileDetailActivity detailActivity = detailActivityWeakReference2.get();
            detailActivity.findViewById(R.id.layout_progress).setVisibility(View.GONE);
            detailActivity.openButton.setText("打开文件");
        }
    }
    /**
     * Needs a non-empty pan id; the school id is read from preferences under "schoo_id" and the
     * reply is handled by FileDetailHandler.
     */
    private void loadFileDetail(){
        if(fileBean!= null&&!StringUtil.isEmpty(fileBean.getPan_id())){
            String sch_id =  SharePrefrenceUtil.getInstance(getApplicationContext()).getString("schoo_id");
            GdnxHttpApi.getInstance().getPanProperty(this,sch_id,fileBean.getPan_id(),new FileDetailHandler(PanFileDetailActivity.this,this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 3 matches the request made in downloadFile. When granted, the download resumes with
        // pendingBean; when denied, message 100020 is sent to baseHandler. Any exception is
        // printed and swallowed so the callback never throws.
        if (requestCode == 3) {
            try {
                if (AppUtil.isGrantedResult(grantResults)) {
                    if(pendingBean != null) {
                        ResourceDownloader.getInstance().downloadFileWithTitle(this, pendingBean.getMedia(), pendingBean.getExt(),pendingBean.getTitle(), this);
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
        PanSubject.getInstance().addPan(fileBean);
        openButton.post(new ResetOpenButtonTask(this));
    }
    /**
     * Identical in behaviour to ResetOpenButtonTask2: hides the progress layout and sets the open
     * label, or does nothing if the activity is gone.
     */
    private static class ResetOpenButtonTask implements Runnable {
        private final WeakReference<PanFileDetailActivity> detailActivityWeakReference;
        public ResetOpenButtonTask(PanFileDetailActivity detailActivity) {
            this.detailActivityWeakReference = new WeakReference<PanFileDetailActivity>(detailActivity);
        }
        @Override
        public void run() {
            if (detailActivityWeakReference == null || detailActivityWeakReference.get() == null) {
                return;
            }
            PanFileDetailActivity detailActivity = detailActivityWeakReference.get();
            detailActivity.findViewById(R.id.layout_progress).setVisibility(View.GONE);
            detailActivity.openButton.setText("打开文件");
        }
    }
}
