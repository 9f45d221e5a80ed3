/*
 * Files enter filePaths from two sources: the media picker through onMediaListChanged, and the
 * system file picker, opened after permission request 6 and returned through onActivityResult.
 * Target groups come back from SelectGroupNoticeActivity and become groupId. The right button runs
 * submitForm, which starts XwgService's upload. The service then reports each file through
 * onQuadResult and progress through a listener that reaches updateProgress. Once every file has a
 * URL, submitPhotos serialises them and submitMediaBatch posts them with the chosen date.
 * onNetworkChanged can restart an upload that was requested but then failed.
 */
package com.selvinia.gdnx.ui.file;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.BphotoBean;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.service.XwgService;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.QuadCallback;
import com.selvinia.gdnx.ui.adapter.FilePathGridAdapter;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.fileexplorer.FileExplorerHelper;
import com.selvinia.gdnx.ui.notice.SelectGroupNoticeActivity;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.ui.widget.ChatInfoGridView;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.FileTypeUtil;
import com.selvinia.gdnx.util.NetworkUtils;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Picks files and target groups, uploads the files, then submits them as one media batch.
 * uploadState is 1 while uploading, 2 once submitting and 0 after a cancel or a failed upload.
 * State 1 blocks back, delete and group selection.
 */
public class UploadFileActivity extends BaseActivity implements View.OnClickListener,
        QuadCallback, NetworkObserver, FilePathGridAdapter.OnItemDeleteListener, MediaObserver {


    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_upload_file, null);
    }

    EditText titleEdit;
    EditText contentEdit;
    TextView targetText;

    TextView receiptText;
    ImageView receiptIcon;
    ImageView timedReminderIcon;
    ChatInfoGridView photoGrid;
    RelativeLayout targetRow;
    TextView progressText;
    TextView speedText;
    TextView countText;
    TextView dateText;
    RelativeLayout progressLayout;
    ProgressBar progressBar;
    int uploadState;
    Button cancelButton;
    /**
     * Local paths in grid order; the grid adapter shows this list, and its size is the target
     * count for completion and progress.
     */
    ArrayList<String> filePaths = new ArrayList<>();
    FilePathGridAdapter photoAdapter;


    /**
     * Pixel width available to the grid: the screen width, converted to dp, less 40, converted
     * back to px.
     */
    int gridMaxWidth;

    int gridColumns = 4;
    /**
     * The default of 130 is replaced by updateGridColumns in findViews before the grid or adapter
     * reads it.
     */
    int columnWidth = 130;

    private static final int REQUEST_BIRTHDAY = 0x58;

    @Override
    protected void findViews() {
        titleEdit = (EditText) findViewById(R.id.writtennotification_title_et);
        contentEdit = (EditText) findViewById(R.id.writtennotification_content_et);
        targetText = (TextView) findViewById(R.id.writtennotification_notification_target_tv);

        receiptIcon = (ImageView) findViewById(R.id.writtennotification_whether_receipt_iv);
        timedReminderIcon = (ImageView) findViewById(R.id.writtennotification_timed_reminder_iv);
        photoGrid = (ChatInfoGridView) findViewById(R.id.writtennotification_gridview);
        targetRow = (RelativeLayout) findViewById(R.id.writtennotification_notification_target_rl);
        receiptText = (TextView) findViewById(R.id.receipt);

        progressBar = (ProgressBar) findViewById(R.id.photo_progress_bar);
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
        progressText = (TextView) findViewById(R.id.tvProgress);
        cancelButton = (Button) findViewById(R.id.cancel);
        speedText = (TextView) findViewById(R.id.tvSpeed);//上传速度
        countText = (TextView) findViewById(R.id.tvCount);//上传数量

        int screen_widthpx = ToastUtil.getScreenSize()[0];
        int gv_max_widthdp = ToastUtil.pxToDp(this, screen_widthpx) - 40;
        gridMaxWidth = ToastUtil.dpToPx(this, gv_max_widthdp);

        // Has to run before the adapter is built, because the adapter receives columnWidth as it
        // stands at that point.
        updateGridColumns();
        photoGrid.setNumColumns(gridColumns);
        photoGrid.setColumnWidth(columnWidth);

        dateText = (TextView) findViewById(R.id.tv_date);

        photoAdapter = new FilePathGridAdapter(getApplicationContext(), filePaths, gridColumns, columnWidth, this);
        photoGrid.setAdapter(photoAdapter);
    }

    private void updateGridColumns() {
        // Splits the width into four columns after reserving 8 px; for a gridMaxWidth of 960 this
        // gives (960 - 8) / 4 = 238.
        columnWidth = (gridMaxWidth - 8) / 4;
    }

    @Override
    protected void setListener() {
        // Both observers are removed in onDestroy; until then, network and media events reach this
        // activity.
        NetworkNotifier.getInstance().addObserver(this);
        MediaNotifier.getInstance().addObserver(this);
        targetRow.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        photoGrid.setOnItemClickListener(new UploadFileItemClickListener(this));

        photoGrid.setOnItemLongClickListener(new UploadFileLongClickListener(this));
        findViewById(R.id.layout_date).setOnClickListener(new DatePickClickListener(this));
    }

    private static final String KEY_NEW_PICS = "key_newpics";
    private static final String KEY_THUMB_PICS = "key_thumbpics";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A group result replaces the selection: groupId becomes a JSON array of the group ids,
        // and the label shows their names.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT:
                    if (data != null) {
                        selectedGroups = (ArrayList<Mygroup>) data
                                .getSerializableExtra("select_group");
                        groupId = joinGroupIds(selectedGroups);
                        targetText.setText(joinGroupNames(selectedGroups));

                    }
                    break;
                case REQUEST_CODE_DATE:
                    date = data.getStringExtra("birthday");
                    dateText.setText(date);
                    break;
                case REQUEST_CODE_FILE:
                    handlePickedFile(data);
                    break;
                default:
                    break;
            }

        } else if (resultCode == RESULT_CANCELED && requestCode == REQUEST_CODE_SELECT) {
            // Cancelling group selection clears it, so submitForm will refuse to go on until
            // groups are chosen again.
            selectedGroups = null;
            groupId = "";
            targetText.setText("");
        }
    }

    /**
     * Resolves the returned URI to a local path and adds it only when that file exists. Unlike
     * onMediaListChanged, it does not skip a path that is already in the list.
     */
    private void handlePickedFile(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String path = FileTypeUtil.getFilePathFromUri(this, uri);
                AppLog.logWarn("===path==" + path);
                File file = new File(path);
                if (file.exists()) {
                    filePaths.add(path);
                    photoAdapter.setPicPaths(filePaths);
                } else {
                    ToastUtil.showToast(this, "此文件不存在");
                }
            }
        }
    }

    String content = "";


    ArrayList<Mygroup> selectedGroups;
    String photosJson;
    private static final int REQUEST_CODE_SELECT = 1;


    /**
     * Empty until groups are chosen; submitForm treats an empty value as no target. It is only set
     * from joinGroupIds, so a non-empty value means selectedGroups had at least one entry.
     */
    String groupId;

    AsyncTask<Void, Void, Void> task;


    @Override
    protected void initData() {
        changeRightMarkButton("确定");
        targetText.setText("");
        changeLeftContent("上传文件");
        // date has to be filled before it is shown, and the date picker result can replace it
        // later.
        loadCurrentDate();
        dateText.setText(date);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel:
                showCancelDialog();
                break;
            case R.id.writtennotification_notification_target_rl:
                // Group selection is locked while files are uploading (state 1).
                if (uploadState != 1) {
                    startActivityForResult(new Intent(this, SelectGroupNoticeActivity.class)
                            .putExtra("select_group", selectedGroups), REQUEST_CODE_SELECT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        // The button is disabled before validation, and each branch of submitForm that stops
        // re-enables it.
        right_mark.setEnabled(false);
        submitForm();
    }

    /**
     * Checks run in order: a group must be chosen, then the network must be up. Then either the
     * finished uploads are submitted, or a new upload is started unless one is already running.
     */
    private void submitForm() {
        content = contentEdit.getText().toString().trim();
        boolean gidflag = !TextUtils.isEmpty(groupId);
        if (!gidflag) {
            right_mark.setEnabled(true);
            ToastUtil.showToast(this, "请选择班级");
        }
        if (gidflag) {
            if (NetworkUtils.isConnected(getApplicationContext())) {
                // When every file already has an uploaded entry, e.g. 3 of 3, the upload is
                // skipped and only the batch is submitted. With no files at all, 0 equals 0, and
                // submitPhotos ends with the nothing-to-send toast unless photosJson already holds
                // an earlier value.
                if (filePaths.size() == uploadedPhotos.size()) {
                    submitPhotos();
                } else {
                    if (uploadState == 1) {
                        ToastUtil.showToast(getApplicationContext(), "正在上传数据，请稍候");
                        return;
                    }
                    startUploadFiles();
                }

            } else {
                PopupHelper.getInstance().dismissPopup();
                right_mark.setEnabled(true);
                ToastUtil.showToast(getApplicationContext(),
                        getResources().getString(R.string.str_network_failed));
            }
        } else {
            right_mark.setEnabled(true);
        }
    }

    public void submitPhotos() {
        // With 2 of 2 files uploaded, updateProgress(100) computes (2 * 100 + 100) / 2 = 150,
        // which it caps at 100, so the bar reads full.
        updateProgress(100);
        uploadState = 2;
        newPhotos.clear();
        // newPhotos is rebuilt from uploadedPhotos each time, so a second submit does not
        // duplicate entries.
        if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
            for (BphotoBean bPhotoModel : uploadedPhotos) {
                if (bPhotoModel != null) {
                    addPhoto(bPhotoModel.filePath, bPhotoModel.url);
                }
            }

            if (newPhotos != null && newPhotos.size() > 0) {
                photosJson = new com.google.gson.Gson().toJson(newPhotos);
            }
        }

        if (!TextUtils.isEmpty(photosJson)) {
            submitMediaBatch();
        } else {
            right_mark.setEnabled(true);
            PopupHelper.getInstance().dismissPopup();
            ToastUtil.showToast(getApplicationContext(), "请输入内容或选择图片");
        }
    }

    /**
     * Entries without a URL are dropped. Title and size are filled only when the local file still
     * exists, and otherwise stay at their defaults.
     */
    private void addPhoto(String path, String url) {
        if (!StringUtil.isEmpty(url)) {
            BphotoBean fileBean = new BphotoBean();
            fileBean.media = url;
            if (!StringUtil.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    fileBean.title = file.getName();
                    fileBean.filesize = file.length();
                }
            }
            newPhotos.add(fileBean);
        }
    }

    ArrayList<BphotoBean> newPhotos = new ArrayList<>();
    /**
     * Filled by onQuadResult in the order results arrive, which need not match filePaths.
     */
    List<BphotoBean> uploadedPhotos = new ArrayList<>();
    boolean uploading = false;
    /**
     * Set on the first upload start and not cleared here; onNetworkChanged relies on it to know an
     * upload was asked for.
     */
    boolean uploadRequested = false;
    /**
     * Sum of the file lengths, used only for the speed estimate in updateProgress.
     */
    long totalFileSize;

    private void startUploadFiles() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // Clearing here means any start or restart uploads every file again, not just the
            // missing ones.
            uploadedPhotos.clear();
            totalFileSize = 0;
            if (filePaths.size() > 0) {
                progressLayout.setVisibility(View.VISIBLE);
                right_mark.setEnabled(false);

                for (String f : filePaths) {
                    try {
                        // File.length gives 0 for a missing file, so such a file adds nothing to
                        // the total.
                        totalFileSize += new File(f).length();
                    } catch (Exception e) {

                    }
                }

                // The state is set before the service call so that back, delete and group
                // selection are locked for the whole upload.
                uploadState = 1;
                uploadRequested = true;
                // This activity receives each file's outcome through onQuadResult, while the two
                // listener objects carry progress and the cancel check.
                XwgService.getInstance().uploadMediaCached(filePaths, this,
                        new UploadProgressListener(this),
                        new UploadCancelChecker(this), false, true);
            }
        } else {
            right_mark.setEnabled(true);
            PopupHelper.getInstance().dismissPopup();
            ToastUtil.showToast(getApplicationContext(),
                    "网络连接失败，请检查您的网络设置");
        }


    }

    boolean networkConnected = false;

    private void submitMediaBatch() {
        // The date text is turned into milliseconds. The first selected group's id is sent
        // separately from the full id array, and selectedGroups is non-empty because groupId was
        // non-empty.
        long mediatime = DateUtil.parseDateToMillis(date);
        GdnxHttpApi.getInstance().createMediaBatch(
                UploadFileActivity.this, AppUtil.getUuid(this), this.selectedGroups.get(0).getGid(), groupId, photosJson,
                mediatime, new UploadResultHandler(this, this, false));
    }

    /**
     * Called once per file. A success with both path and URL is recorded, and the batch is
     * submitted when all files are in. A failure resets the upload. The popup is dismissed after
     * every result, and the button is enabled unless the batch submission has started.
     */
    @Override
    public void onQuadResult(final String filePath, String url, boolean success, int position) {

        AppLog.logWarn("====url===" + url);
        if (success) {
            if (url != null && filePath != null) {
                BphotoBean bPhotoModel = new BphotoBean();
                bPhotoModel.filePath = filePath;
                bPhotoModel.url = url;
                uploadedPhotos.add(bPhotoModel);
            }
            // A result that arrives after a cancel is still recorded, but it neither submits nor
            // touches the popup or button.
            if (cancelled) return;
            if (filePaths.size() == uploadedPhotos.size()) {
                submitPhotos();
                PopupHelper.getInstance().dismissPopup();
                return;
            }
        } else {
            // State 0 makes the upload restartable by onNetworkChanged, because uploadRequested
            // stays true.
            uploadState = 0;
            onUploadFailed();
            return;
        }
        PopupHelper.getInstance().dismissPopup();
        right_mark.setEnabled(true);
    }

    boolean flag = false;

    /**
     * Drops all results so that the next submit uploads every file from the start.
     */
    private void onUploadFailed() {
        PopupHelper.getInstance().dismissPopup();
        uploading = false;
        newPhotos.clear();
        uploadedPhotos.clear();
        uploadedCount = 0;
        ToastUtil.showToast(getApplicationContext(), "上传文件失败,请重试");
        right_mark.setEnabled(true);
    }

    /**
     * Builds a JSON array of each group's id, so two groups give a two-element array; a null or
     * empty list gives "".
     */
    public String joinGroupIds(List<Mygroup> list) {
        if (list != null && list.size() > 0) {
            JSONArray arr = new JSONArray();

            for (int i = 0; i < list.size(); i++) {
                arr.put(list.get(i).getGid());
            }
            return arr.toString();
        }
        return "";
    }

    /**
     * Joins the names with commas and no spaces, so "One" and "Two" give "One,Two"; null entries
     * are skipped, and a null or empty list gives "".
     */
    public String joinGroupNames(List<Mygroup> list) {
        String target = "";

        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < list.size(); i++) {
                Mygroup model = list.get(i);
                if (model != null) {
                    String groupName = model.getName();
                    if (i == list.size() - 1) {
                        sb.append(groupName);
                    } else {
                        sb.append(groupName + ",");
                    }
                }
            }

            target = sb.toString();
        }

        return target;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkNotifier.getInstance().removeObserver(this);
        MediaNotifier.getInstance().removeObserver(this);
        // Clears the shared photo selection so the next picker opens with nothing preselected.
        PhotoSelection.getInstance().clearSelected();
    }

    private void deleteTempFiles(ArrayList<String> filePaths) {
        if (filePaths != null && filePaths.size() > 0) {
            for (String item : filePaths) {
                File f = new File(item);
                if (f.exists()) {
                    f.delete();
                }
            }
            AppLog.logWarn("图片压缩  通知 destroy 删除临时压缩文件");
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnect) {
        // Only the first reconnect restarts an upload that was requested and is neither running
        // nor submitted, and the restart begins from scratch by clearing uploadedPhotos.
        // networkConnected is never set back to false, so later reconnects only enable the button.
        if (isConnect && !networkConnected) {
            networkConnected = true;
            if (uploadRequested && uploadState == 0) {
                startUploadFiles();
            }
        } else {
            right_mark.setEnabled(true);
        }

    }

    WeakRefHandler handler = new UploadFileHandler(this,this);

    int uploadedCount = 0;
    long lastUpdateTime;//上一次更新进度的时间


    /**
     * progress is the current file's percentage. The overall figure is (finished files * 100 +
     * progress) / file count, so 4 files with 1 done and 50% of the next give (100 + 50) / 4 = 37.
     */
    protected void updateProgress(int progress) {
        // nothing to show without files; avoids dividing by zero
        if (filePaths.size() == 0) {
            return;
        }

        // A report lower than the last shown value is added to it: after 37, a report of 20
        // becomes 57, giving (100 + 57) / 4 = 39.
        if (lastProgress > progress) {
            progress += lastProgress;
        }
        int showProgress = 0;

        if (progress <= 100) {
            showProgress = (uploadedPhotos.size() * 100 + progress) / filePaths.size();
        } else {
            showProgress = uploadedPhotos.size() * 100 / filePaths.size();
        }

        AppLog.logWarn("==progress==" + progress + "====showProgress===" + showProgress + "==map==" + uploadedPhotos.size());
        // The bar only moves forward; equal or lower results are ignored, and values above 100 are
        // capped.
        if (showProgress > 0 && showProgress > lastProgress) {
            if (showProgress > 100) showProgress = 100;
            progressBar.setProgress(showProgress);
            progressText.setText(showProgress + "%");
            countText.setText(uploadedPhotos.size() + "/" + filePaths.size());

            // KB per percent of the total size. For 20 MB (20480 KB) that is 204, so a 5-point
            // step shows "1020KB/s", and a 6-point step gives 1224, shown as "1.2MB/s". The figure
            // is labelled per second whatever time has passed.
            long fileLenghth = totalFileSize / 1024 / 100;
            DecimalFormat df = new DecimalFormat("#.##");
            double txt_speed = fileLenghth * (showProgress - lastProgress);
            if (txt_speed > 0) {
                if (txt_speed >= 1024) {
                    txt_speed = txt_speed / 1024;
                    speedText.setText((df.format(txt_speed) + "MB/s"));
                } else {
                    speedText.setText((int) (fileLenghth * (showProgress - lastProgress)) + "KB/s");
                }
            }

            lastProgress = showProgress;
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Highest overall percentage shown so far; updateProgress measures each step and the speed
     * from it.
     */
    int lastProgress = 0;//上一次更新到的进度
    boolean cancelled = false;

    private void showCancelDialog() {
        PopupHelper.getInstance().showLeftRightDialogOk(this, layout_center, new UploadInputCallback(this),
                "", "是否确定取消上传", "确定");
    }

    /**
     * When uploadedCount differs from the file count, it marks the upload cancelled so late
     * results stop before submitting, resets the state and closes the screen. Otherwise it only
     * shows a toast saying submission is in progress.
     */
    final void finishIfUploaded() {
        if (uploadedCount != filePaths.size()) {
            cancelled = true;
            uploadState = 0;
            finish();
        } else {
            ToastUtil.showToast(getApplicationContext(), "已上传成功，正提交数据，请稍候");
        }
    }

    @Override
    protected void back() {
        // Only state 1 blocks leaving; during batch submission (state 2) back still works.
        if (uploadState == 1) {
            ToastUtil.showToast(getApplicationContext(), "正在上传数据，请稍候");
            return;
        }

        super.back();
    }

    @Override
    public void onBackPressed() {
        if (uploadState == 1) {
            ToastUtil.showToast(getApplicationContext(), "正在上传数据，请稍候");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onItemDelete(int position) {
        // Deletion is refused while uploading and for positions outside filePaths. The path is
        // also removed from FileExplorerHelper before it leaves the list.
        if (uploadState != 1) {
            if (filePaths.size() > 0 && filePaths.size() > position) {
                FileExplorerHelper.getInstance().remove(filePaths.get(position));
                filePaths.remove(position);
                photoAdapter.setPicPaths(filePaths);
            }
        }
    }

    @Override
    public void onMediaListChanged(ArrayList<MediaData> listSelectData, int openMediaGallery) {
        if (listSelectData != null && listSelectData.size() > 0) {
            AppLog.logWarn("===" + new com.google.gson.Gson().toJson(listSelectData));
            for (MediaData model : listSelectData) {
                // Adds each selected item's original path unless it is empty or already listed, so
                // re-selecting the same media does not duplicate it.
                if (!StringUtil.isEmpty(model.getOriginalDataPath()) && !filePaths.contains(model.getOriginalDataPath()))
                    filePaths.add(model.getOriginalDataPath());
            }
            photoAdapter.setPicPaths(filePaths);
        }
    }

    @Override
    public void onMediaPathChanged(String path) {

    }

    final int REQUEST_CODE_DATE = 0x42;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request 6 opens the file picker when granted; otherwise message 100020 goes to
            // baseHandler. Exceptions are only printed.
            case 6:
                try {
                    if (AppUtil.isGrantedResult(grantResults)) {
                        openFilePicker();
                    } else {
                        baseHandler.obtainMessage(100020).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private final int REQUEST_CODE_FILE = 1002;

    /**
     * Accepts any MIME type, limited to openable items so the result can be read as a content URI.
     * A toast is shown if no app can handle the picker.
     */
    final void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE_FILE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "亲，木有文件管理器啊-_-!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Display text of the chosen date: set to the current date at start, replaced by the date
     * picker result, and parsed to milliseconds when the batch is sent.
     */
    String date = ""; //日期

    private void loadCurrentDate() {
        date = DateUtil.currentDate();
    }
}
