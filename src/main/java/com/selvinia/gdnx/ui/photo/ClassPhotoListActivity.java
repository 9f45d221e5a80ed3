/*
 * Shows one album's photos in a four-column grid: it fills photoList from the local database, then
 * requests server pages one at a time, and asks for the next page when scrolling stops.
 * savePhotoList writes each fetched page to LitePal, then either rebuilds or extends photoList, or
 * feeds the list-mode adapter, and posts adapter refreshes to a weak-reference handler after short
 * delays. The activity registers with the album and network notifier singletons in setListener and
 * removes itself in onDestroy; while registered, it gets album changes, saved or deleted photos
 * and reconnects. It also resolves a picked video's file path and uploads it, and asks for
 * confirmation before deleting the album on the server.
 */
package com.selvinia.gdnx.ui.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.VoiceCallback;
import com.selvinia.gdnx.ui.adapter.PhotoGridAdapter;
import com.selvinia.gdnx.ui.observer.NetworkNotifier;
import com.selvinia.gdnx.ui.observer.NetworkObserver;
import com.selvinia.gdnx.ui.observer.PhotoAlbumObserver;
import com.selvinia.gdnx.ui.observer.PhotoAlbumSubject;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.DatabaseUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.FileUploader;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ClassPhotoListActivity extends BaseActivity implements
        PhotoAlbumObserver, AbsListView.OnScrollListener, NetworkObserver, VoiceCallback {
    /**
     * The last page requested: 0 means none since the last reset, and loadPhotos increments it
     * before each request, so the first request asks for page 1.
     */
    int pageIndex = 0; //页码 从1开始
    int pageSize = 30;
    /**
     * Scroll paging continues only while the photo adapter holds fewer items than this.
     */
    int totalCount;
    /**
     * Set before a scroll-triggered load; while it is true, further idle scroll events start no
     * new request.
     */
    boolean loading = false;
    /**
     * Chooses the path in savePhotoList and onNetworkChanged: photoList plus photoAdapter when
     * true, listAdapter when false. onRecordState sets it.
     */
    boolean photoMode = true;
    GridView photoGrid;
    TextView emptyView;
    PhotoGridAdapter photoAdapter;
    PhotoGridAdapter listAdapter;
    AblumBean album;
    List<PhotoBean> photoList = new ArrayList<PhotoBean>();
    int unusedCount;
    private int gridWidth;
    private int columnWidth;
    /**
     * Delayed refresh runnables are posted here so they run on the UI thread after the current
     * work.
     */
    WeakRefHandler handler = new PhotoListRefreshHandler(this, this);
    LoadingDialog dialog;

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_class_photo_list, null);
    }

    @Override
    protected void findViews() {
        photoGrid = (GridView) findViewById(R.id.gridview_photo);
        emptyView = (TextView) findViewById(R.id.nodata);
        // The grid is the screen width less 18 dp, and each of the 4 columns gets a quarter of
        // that after 4 dp more is taken off. For example, with a 360 dp screen at a density of 2,
        // the grid is 342 dp = 684 px, and each column is (684 - 8) / 4 = 169 px.
        int screenWidthPx = this.getWindowManager().getDefaultDisplay().getWidth();
        int screenWidthDp = ToastUtil.pxToDp(getApplicationContext(), screenWidthPx);
        screenWidthDp = screenWidthDp - 18;
        gridWidth = ToastUtil.dpToPx(getApplicationContext(), screenWidthDp);
        photoGrid.setNumColumns(4);
        columnWidth = (gridWidth - ToastUtil.dpToPx(this, 4)) / 4;
        photoGrid.setColumnWidth(columnWidth);
        photoAdapter = new PhotoGridAdapter(this, columnWidth);
        photoGrid.setAdapter(photoAdapter);
    }


    @Override
    protected void setListener() {
        photoGrid.setOnScrollListener(this);
        PhotoAlbumSubject.getInstance().addObserver(this);//监听时刻观察此接口
        NetworkNotifier.getInstance().addObserver(this);
        //上传
        findViewById(R.id.layout_add_photo).setOnClickListener(
                new UploadClickListener(this));
    }


    /**
     * Resets paging and installs a new listAdapter; while photoMode is false, savePhotoList feeds
     * later pages into this adapter.
     */
    protected void switchToListMode() {
        pageIndex = 0;
        listAdapter = new PhotoGridAdapter(this, columnWidth);
        photoGrid.setAdapter(listAdapter);
        updatePhotoView();
    }

    /**
     * Replaces photoAdapter, so scrolling, deletions and saved-photo events act on the new
     * adapter. loadPhotos then requests page 1, because pageIndex was just reset.
     */
    protected void switchToPhotoMode() {
        pageIndex = 0;
        photoAdapter = new PhotoGridAdapter(this, columnWidth);
        photoGrid.setAdapter(photoAdapter);
        loadPhotos();
    }

    @Override
    protected void initData() {
        // Without the "album_info" extra, the screen loads nothing and the right-hand menu stays
        // inert.
        album = (AblumBean) getIntent().getSerializableExtra("album_info");
        if (null != album) {
            changeLeftContent(album.getTitle());
            if (AppUtil.isType2User(getApplicationContext())) {
                changeRightImage(R.drawable.icon_notif_task);
            }
            // Cached rows are shown first, while page 1 is fetched from the server.
            loadLocalPhotos();
            loadPhotos();
        }
    }

    @Override
    protected void rightClick() {
        super.rightClick();
        // This activity is passed as the menu callback, so menu choices come back through
        // onRecordState and onFinish.
        if (album != null)
            PopupHelper.getInstance().showAlbumMenu(this, layout_center, album, photoMode, AppUtil.isType2User(getApplicationContext()), this);
    }

    @Override
    public void onAlbumAdded(AblumBean bean) {

    }

    @Override
    public void onAlbumDeleted(AblumBean bean) {
        // Any album deletion closes this screen; the bean is not checked against the shown album.
        this.finish();
    }

    @Override
    public void onAlbumUpdated(AblumBean bean) {
        if (bean != null) {
            this.album = bean;
            changeLeftContent(bean.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the singleton notifiers from keeping and calling into a destroyed
        // activity.
        PhotoAlbumSubject.getInstance().removeObserver(this);
        NetworkNotifier.getInstance().removeObserver(this);
    }

    private void loadPhotos() {
        if (album != null) {
            pageIndex++;
            // Only the first page shows a loading indicator; pages fetched by scrolling load
            // silently.
            boolean isShowLoading = (pageIndex == 1 ? true : false);
            GdnxHttpApi.getInstance().getPhotoList(getApplicationContext(),
                    AppUtil.getUuid(getApplicationContext()), album.getOid(), album.getAlbum_id(), pageIndex, pageSize, new PhotoListDataHandler(this,
                            this, isShowLoading));
        }
    }

    private void updatePhotoView() {
    }


    protected void scheduleReload() {
        handler.postDelayed(new PhotoListAdapterRefreshLater(this), 50L);
    }

    final void showContent() {
        emptyView.setVisibility(View.GONE);
        photoGrid.setVisibility(View.VISIBLE);
    }

    protected void savePhotoList(List<PhotoBean> list) {
        // Page 1 clears the whole LitePal PhotoBean table before saving the fresh results.
        if (pageIndex == 1) {
            LitePal.deleteAll(PhotoBean.class);
        }
        List<PhotoBean> listPhoto = new ArrayList<PhotoBean>();
        //保存到本地
        for (PhotoBean photoBean : list) {
            // The server _id is copied into photo_id, so the lookup by photo_id finds an existing
            // row. That row is updated instead of saved again, so re-fetching a page does not
            // duplicate it.
            photoBean.setPhoto_id(photoBean._id);
            listPhoto.add(photoBean);
            List<PhotoBean> listLocal = LitePal.where("photo_id=?", photoBean._id).find(PhotoBean.class);
            if (listLocal != null && listLocal.size() > 0) {
                photoBean.updateAll("photo_id=?", photoBean._id);
            } else {
                photoBean.save();
            }
        }
        emptyView.setVisibility(View.GONE);
        // In photo mode page 1 replaces photoList, later pages are appended, and the adapter
        // refresh runs 80 ms later. In list mode it goes straight into listAdapter.
        if (photoMode) {
            if (pageIndex == 1) {
                photoList = new ArrayList<PhotoBean>();
            }
            photoList.addAll(listPhoto);
            // The refresh runs later on the handler, after the list change above.
            handler.postDelayed(new PhotoListAdapterRefresh(this), 80L);
        } else {
            listAdapter.addPhotos(listPhoto);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // For example, with totalCount 75 and pageSize 30, an adapter holding 60 items makes
            // an idle scroll request page 3.
            if (photoAdapter != null && photoAdapter.getCount() < totalCount) {
                if (!loading) {
                    loading = true;
                    loadPhotos();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onPhotosSaved(List<PhotoBean> listPhotoBean) {
        if (listPhotoBean != null) {
            emptyView.setVisibility(View.GONE);
            // Photos saved elsewhere appear at the top of the grid, ahead of fetched pages.
            photoAdapter.addPhotosAtHead(listPhotoBean);
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void loadLocalPhotos() {
        if (album != null) {
            // photoList is replaced with this album's database rows; a runnable posted 20 ms later
            // acts on the result.
            photoList = DatabaseUtil.getPhotosByAlbumId(album.getAlbum_id());
            handler.postDelayed(new PhotoEmptyStateUpdater(this), 20L);
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnect) {
        if (isConnect) {
            // A reconnect reloads only when no page has been requested since the last reset.
            if (pageIndex == 0) {
                if (photoMode) {
                    loadLocalPhotos();
                    loadPhotos();
                } else {
                    updatePhotoView();
                }
            }
        }
    }

    @Override
    public void onPhotoDeleted(PhotoBean photoBean) {
        if (photoBean != null && photoAdapter != null) {
            photoAdapter.removePhoto(photoBean);
            // While items remain, the adapter is just notified; after the last one is removed, a
            // reload is scheduled 50 ms later.
            if (photoAdapter.getCount() >= 1) {//更新没有删除的数据
                photoAdapter.notifyDataSetChanged();
            } else {
                scheduleReload();
            }
            if (album != null) {//更新相册信息状态
                // A count of 1 means this deletion empties the album, so its thumbnail is cleared;
                // otherwise the grid's new first item becomes the thumbnail. The count is then
                // lowered and broadcast, which also reaches this activity's onAlbumUpdated.
                if (album.getPhoto_num() == 1) {
                    album.setThumb("");
                } else {
                    PhotoBean info = (PhotoBean) photoAdapter.getItem(0);
                    if (info != null)
                        album.setThumb(info.getMedia());
                }
                album.setPhoto_num(album.getPhoto_num() - 1);
                PhotoAlbumSubject.getInstance().updateAlbum(album);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 10001 is the video pick result. A result with no data URI is reported
            // to the user as a file too large to upload.
            if (requestCode == 10001) {
                if (data != null && data.getData() != null) {
                    String videoPath = data.getData().toString();
                    AppLog.logWarn("====videoPath===" + videoPath);
                    handleVideoPath(videoPath);
                } else {
                    ToastUtil.showToast(this, "视频文件过大，无法上传");
                }
            }
        }
    }

    private void handleVideoPath(String vPath) {
        try {
            if (!StringUtil.isEmpty(vPath)) {
                String videoPath = "";
                Uri uri = Uri.parse(vPath);
                ContentResolver cr = getContentResolver();
                // The content URI is queried, and the loop keeps the DATA path of the last row it
                // visits; the _ID value read is not kept. Any exception is caught below, so a
                // failed lookup ends without an upload.
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor == null) {
                    return;
                }

                while (cursor.moveToNext()) {
                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails._ID));
                    videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                }
                cursor.close();

                if (!StringUtil.isEmpty(videoPath)) {
                    AppLog.logWarn("====videoPath===" + videoPath);
                    // The loading dialog is created on first use and reused for later uploads.
                    if (dialog == null)
                        dialog = new LoadingDialog(this);
                    dialog.showLoading();
                    uploadVideo(videoPath);
                }
            }
        } catch (Exception ex) {

        }
    }

    private void uploadVideo(String videoPath) {
        FileUploader.create(this).uploadDirect(videoPath,
                new UploadResultCallback(this), new UploadProgressCallback(this),
                new UploadCancelChecker(this),
                4, false);
    }

    @Override
    public void onRecordState(boolean isPhoto) {
        // Called from the album menu; the mode switch resets paging and puts a new adapter on the
        // grid.
        photoMode = isPhoto;
        if (photoMode) {
            switchToPhotoMode();
        } else {
            switchToListMode();
        }
    }

    @Override
    //删除相册
    public void onFinish() {
        // The confirmation dialog gets a callback holding this activity.
        PopupHelper.getInstance().showLeftRightDialog(this, right_mark, new DeleteAlbumDialogCallback(this), "提示", "确定删除吗?");
    }

    //服务器删除
    protected void removeAlbumRemote() {
        if (album != null) {
            // The result handler receives this activity as both context and target, with its
            // loading flag set.
            GdnxHttpApi.getInstance().removeAlbum(ClassPhotoListActivity.this,
                    AppUtil.getUuid(getApplicationContext()), album.getAlbum_id(), album.getOid(), new ClassPhotoDeleteHandler(this, this, true));
        }
    }

    @Override
    public void onPhotoUpdated(PhotoBean bean) {
        // Replaces the first photoList entry whose photo_id matches, then pushes the whole list
        // into photoAdapter; an empty photoList leaves the grid untouched.
        if (!TextUtils.isEmpty(bean.getPhoto_id())) {
            if (photoList != null && photoList.size() > 0) {
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoBean p = photoList.get(i);
                    if (p.getPhoto_id().equals(bean.getPhoto_id())) {
                        photoList.set(i, bean);
                        break;
                    }
                }
                photoAdapter.setPhotos(photoList);
            }
        }
    }

    @Override
    public void onRecordStart() {
    }
}
