/*
 * Full-screen pager that shows the image paths passed in the launching intent, opening at a given
 * position. initData reads the extras, including a "from" source value that steers later
 * behaviour: notice and message sources register for notifier callbacks, classPhoto adds a photo
 * list with descriptions, comment counts, share and delete, and head shows a single avatar URL.
 * The pager is not built inline; a PagerInitRunnable is posted 300 ms later. Each page is one
 * prebuilt view, and selecting a page posts it to the handler as MSG_LOAD_VIEW. Save, share and
 * delete go through permission checks, confirm dialogs and GdnxHttpApi requests whose responses go
 * to handler classes.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.QXTTYPE;
import com.selvinia.gdnx.bean.ShareLoveDeleteBean;
import com.selvinia.gdnx.bean.ShareMessageBean;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.NotifBean;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.PlayerCallback;
import com.selvinia.gdnx.ui.observer.MessageListener;
import com.selvinia.gdnx.ui.observer.MessageNotifier;
import com.selvinia.gdnx.ui.observer.MessageObserver;
import com.selvinia.gdnx.ui.observer.NotifNotifier;
import com.selvinia.gdnx.ui.observer.NotifObserver;
import com.selvinia.gdnx.ui.observer.PhotoAlbumObserver;
import com.selvinia.gdnx.ui.observer.PhotoAlbumSubject;
import com.selvinia.gdnx.ui.share.ShareLoveDelete;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.ShareUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.WeakRefHandler;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.permission.PermissionUtil;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 照片图片预览界面
 */
public class ViewImageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, PhotoViewAttacher.OnViewTapListener, NotifObserver, MessageObserver, PlayerCallback, PhotoAlbumObserver {
    /**
     * What codes for the handler: MSG_LOAD_VIEW carries a page view, and MSG_SET_FLAG carries a
     * Boolean or null.
     */
    static final int MSG_LOAD_VIEW = 4;
    static final int MSG_SET_FLAG = 5;

    ImagePagerAdapter pagerAdapter;
    private RelativeLayout imageLayout;
    private RelativeLayout friendImagesLayout;
    private DisplayMetrics metrics;
    private View bottomView;
    private ViewPager imagePager;
    @SuppressWarnings("unused")
    private TextView numberTv;
    private TextView backIcon;
    private TextView sizeTv;
    private TextView allImageTv;
    private View backgroundLayout;
    /**
     * Filled from selectedImages in the same order, so an index here matches itemViews,
     * selectedImages and the pager position.
     */
    private ArrayList<String> imagePaths;
    /**
     * Paths or URLs from the "select_image" extra; its size is the page count the adapter reports.
     */
    ArrayList<String> selectedImages;
    private boolean isShowingDetail = false;
    private Intent intent;
    /**
     * One inflated page per selected image, each tagged with its path; the adapter hands these
     * same views to the pager rather than inflating new ones.
     */
    private List<View> itemViews;
    /**
     * This and lastTapViewId let clickImageView spot a second tap on the same view id within 1000
     * ms.
     */
    private long lastTapTime;
    int lastTapViewId;
    DisplayImageOptions displayOptions;
    /**
     * Gates onMessageUpdated: a status update becomes a MSG_SET_FLAG message only while this is
     * true, and it is cleared after the first one.
     */
    private boolean awaitingStatus = false;
    LoadingDialog dialog;
    /**
     * Index of the shown page, read from the "position" extra and updated by onPageSelected; it
     * indexes imagePaths, selectedImages, photoList and accessList, so those lists are read as
     * lining up by index.
     */
    int currentPosition = 0;
    /**
     * saveImage starts a save only when this is non-null, and sharePhoto writes it to a file for
     * sharing.
     */
    Bitmap bitmap;
    /**
     * Replaced by the "from" extra in initData and may then be null, which is why every comparison
     * first checks StringUtil.isEmpty.
     */
    String source = "";
    /**
     * Read only by loadHeadImage for the head source, which also writes the resized URL back here.
     */
    String imageUrl = "";
    public static ViewImageActivity instance;
    MessageInfo message;
    ArrayList<PhotoBean> photoList;
    /**
     * Access values parallel to photoList; sharePhoto copies a value of 2 at the current index
     * onto the shared photo.
     */
    ArrayList<Integer> accessList;
    String groupId;
    /**
     * Set from photoList by onPlay and bindCommentView; the delete, unlike and comment-count
     * requests send whichever id was set last.
     */
    String photoId;
    PhotoBean currentPhoto;

    /**
     * loadMedia, onNotifImageLoaded, onMessageUpdated and the delayed pager start in initData all
     * go through this one handler.
     */
    public WeakRefHandler handler = new ViewImageMessageHandler(this, this);

    /**
     * Resolves the views of the layout from getCenterView and records the default display's
     * metrics.
     */
    @Override
    protected void findViews() {
        imageLayout = (RelativeLayout) findViewById(R.id.view_image_rl);
        backgroundLayout = (RelativeLayout) findViewById(R.id.bg_rl);
        bottomView = findViewById(R.id.media_image_bottom_view);
        friendImagesLayout = (RelativeLayout) findViewById(R.id.view_friend_iamges_rl);
        imagePager = (ViewPager) findViewById(R.id.view_image_vp);
        sizeTv = (TextView) findViewById(R.id.image_size_tv);
        backIcon = (TextView) findViewById(R.id.back_icon);
        allImageTv = (TextView) findViewById(R.id.all_image_tv);

        metrics = new DisplayMetrics();
        backgroundLayout = findViewById(R.id.bg_rl);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
    }

    /**
     * The "message" extra is read when saving from a message source, and the photo list and access
     * list only when source is classPhoto.
     */
    @Override
    protected void initData() {

        intent = getIntent();
        displayOptions = ImageUtils.buildDisplayOptions(R.drawable.pictures_no);
        selectedImages = intent.getStringArrayListExtra("select_image");
        currentPosition = intent.getIntExtra("position", 0);
        source = intent.getStringExtra("from");
        imageUrl = intent.getStringExtra("url");
        groupId = intent.getStringExtra("key_gid");
        message = (MessageInfo) intent.getSerializableExtra("message");
        // Only notice and message register an observer here; onDestroy removes the same ones using
        // the same source checks.
        if (!StringUtil.isEmpty(source)) {
            if (source.equals("notice")) {
                NotifNotifier.getInstance().addObserver(this);
            }
            if (source.equals("message")) {
                MessageNotifier.getInstance().addObserver((MessageListener) this);
            }
            if (source.equals("classPhoto")) {
                photoList = (ArrayList<PhotoBean>) intent.getSerializableExtra("photoList");
                accessList = intent.getIntegerArrayListExtra("access");

            }
        }

        // Pager building is not done here; a PagerInitRunnable is posted to the handler to run 300
        // ms later.
        handler.postDelayed(new PagerInitRunnable(this), 300);

    }

    /**
     * Undoes the registrations: the album observer from setListener always, and the notice or
     * message observer according to source; it also dismisses any popup and clears the image
     * loader's memory cache.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (itemViews != null && itemViews.size() > 0) {
            itemViews.clear();
        }
        PhotoAlbumSubject.getInstance().removeObserver(this);
        PopupHelper.getInstance().dismissPopup();
        ImageLoader.getInstance().clearMemoryCache();
        if (!StringUtil.isEmpty(source)) {
            if (source.equals("notice")) {
                NotifNotifier.getInstance().removeObserver(this);
            }
            if (source.equals("message")) {
                MessageNotifier.getInstance().removeObserver(this);
            }
        }

    }

    /**
     * Builds one page per selectedImages entry and tags each view with its path so bindItemView
     * and instantiateItem can read it back. Empty paths are added too, so the page count matches
     * selectedImages.size().
     */
    @SuppressLint("InflateParams")
    private void buildItemViews() {
        itemViews = new ArrayList<View>();
        imagePaths = new ArrayList<String>();
        for (int i = 0; i < selectedImages.size(); i++) {
            String imagePath = selectedImages.get(i);
            if (!StringUtil.isEmpty(imagePath) && !StringUtil.isEmpty(source)) {
                if (source.equals("message")) {

                }
            }
            imagePaths.add(imagePath);
            View disView = LayoutInflater.from(this).inflate(R.layout.view_media_image_item, null);
            disView.setTag(imagePath);
            if (disView != null) {
                itemViews.add(disView);
            }
            requestPhotoInfoIfClassPhoto();

        }

    }

    /**
     * 来自班级相册时加载当前照片信息
     */
    private void requestPhotoInfoIfClassPhoto() {
        // Only a classPhoto source carries the photo list that loadPhotoInfo reads.
        if (!StringUtil.isEmpty(source)) {
            if (source.equals("classPhoto")) {
                loadPhotoInfo(currentPosition);
            }
        }
    }

    /**
     * Loads the image for one page view, whose tag holds its path. The head source shows imageUrl
     * whatever the path, any other non-empty source goes through loadImage, and no source shows
     * the thumbnail form of the path. The description is read from photoList at currentPosition.
     */
    View bindItemView(View disView, boolean isThumb) {
        PhotoView img = (PhotoView) disView.findViewById(R.id.view_image_iv);
        EmojiconTextView tvDesc = (EmojiconTextView) disView.findViewById(R.id.tvDesc);
        DisplayImageOptions options = ImageUtils.buildDisplayOptions(R.drawable.picasso_pic_default);
        String imagePath = (String) disView.getTag();
        img.setOnViewTapListener(this);
        img.setTag(imagePath);
        if (!StringUtil.isEmpty(source)) {
            if (source.equals("head")) {
                loadHeadImage(img);
            } else {
                loadImage(img, imagePath, options);
            }
        } else {
            // With no source, the path is first run through ImageUtils.addThumbnailSuffix before
            // being displayed.
            ImageUtils.displayImageCachedFirst(
                    this,
                    ImageUtils.addThumbnailSuffix(imagePath),
                    img,
                    options,
                    true);
        }

        // 显示照片描述
        if (photoList != null) {
            // An empty description hides the text view rather than showing a blank line.
            if (photoList.size() > 0) {
                if (tvDesc != null) {
                    String desc = photoList.get(currentPosition).getDesc();
                    if (!StringUtil.isEmpty(desc)) {
                        tvDesc.setText(desc);
                        tvDesc.setVisibility(View.VISIBLE);
                    } else {
                        tvDesc.setVisibility(View.GONE);

                    }
                }
            }
        }

        return disView;
    }

    /**
     * Shows imageUrl for the head source, with the default head icon for empty or failed loads. A
     * URL containing 128x128 is rewritten to 400x400, e.g. a_128x128.jpg becomes a_400x400.jpg,
     * and the result is stored back into imageUrl.
     */
    private void loadHeadImage(PhotoView img) {
        // 头像
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head_default_icon)
                .showImageOnFail(R.drawable.head_default_icon).cacheInMemory(true)
                .cacheOnDisk(true).build();
        if (!StringUtil.isEmpty(imageUrl)) {
            if (imageUrl.contains("128x128")) {
                imageUrl = imageUrl.replace("128x128", "400x400");
            }
            AppLog.logWarn("====imgurl===" + imageUrl);
            ImageUtils.displayImageCachedFirst(this, imageUrl, img, options, true);
        }
    }

    /**
     * 加载图片
     *
     * @param img
     * @param imagePath
     * @param options
     */
    private void loadImage(PhotoView img, String imagePath, DisplayImageOptions options) {
        // Nothing is loaded when imagePaths is empty or the path is empty.
        if (currentPosition >= 0) {
            if (imagePaths != null && imagePaths.size() > 0) {
                if (!StringUtil.isEmpty(imagePath)) {
                    // Position of this path in imagePaths, used to look up the selectedImages
                    // entry when the local file is missing.
                    int index = imagePaths.indexOf(imagePath);
                    AppLog.logWarn("图片预览 ::" + imagePath);
                    if (!StringUtil.isEmpty(imagePath)) {
                        if (!imagePath.startsWith("http")) {
                            File file = new File(imagePath);
                            if (file.exists()) {
                                AppLog.logWarn("=====filePaht=====" + imagePath);
                                imagePath = "file://" + imagePath;
                            } else {
                                imagePath = selectedImages.get(index);
                                file = new File(imagePath);
                                if (file.exists()) {
                                    imagePath = "file://" + imagePath;
                                }
                            }

                        }


                        // Shown with displayOptions from initData; the outcome goes to an
                        // ImageLoadListener bound to this activity.
                        ImageLoader
                                .getInstance()
                                .displayImage(
                                        imagePath,
                                        img,
                                        displayOptions,
                                        new ImageLoadListener(this));
                    } else {
                        return;
                    }
                }
            }

        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.media_image_view,
                null);
    }

    /**
     * The album observer registered here is removed in onDestroy, and onPhotoUpdated keeps
     * photoList current through it.
     */
    @Override
    protected void setListener() {
        imagePager.setOnPageChangeListener(this);
        PhotoAlbumSubject.getInstance().addObserver(this);
    }

    @Override
    public void onClick(View v) {

        // Both the all-images text and the back icon return to the plain image view.
        switch (v.getId()) {
            case R.id.all_image_tv:
            case R.id.back_icon:
                resetOverlay();
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int index) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The counter shows the position from 1. For example, position 2 with 10 paths shows "3/10".
        currentPosition = position;
        // The size check keeps the counter from naming a position past the list.
        if (imagePaths.size() > position) {
            changeLeftContent((position + 1) + "/" + imagePaths.size());
        }
        if (itemViews != null && itemViews.size() > 0) {
            // Only the selected page is queued for loading and has its comment area bound.
            View disView = itemViews.get(position);
            if (disView != null) {
                loadMedia(disView);
                bindCommentView(disView, position);
            }
        }
    }

    /**
     * The page view goes to the handler as a MSG_LOAD_VIEW message instead of being loaded here,
     * so the loading runs from the handler's queue.
     */
    public void loadMedia(View disView) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_LOAD_VIEW;
        msg.obj = disView;
        handler.sendMessage(msg);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is consumed after finishing, and every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    private void resetOverlay() {
        // Reset to main, non detailed, view
        imageLayout.setVisibility(View.VISIBLE);
        friendImagesLayout.setVisibility(View.GONE);
        isShowingDetail = false;
        backgroundLayout.setBackgroundResource(R.color.black);
    }

    /**
     * A second tap on the same view id within 1000 ms closes the screen; any other tap is just
     * recorded. E.g. taps at 0 ms and 700 ms finish, while taps at 0 ms and 1200 ms only record
     * the second. All pages inflate the same layout, so their image views share one id and taps on
     * different pages count as the same view.
     */
    public void clickImageView(View v) {
        if (v.getId() == lastTapViewId && Math.abs(lastTapTime - System.currentTimeMillis()) < 1000) {
            finish();
        } else {
            lastTapViewId = v.getId();
            lastTapTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        clickImageView(view);
    }

    /**
     * Sends plain clicks through the same double-tap check as onViewTap.
     */
    class ImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            clickImageView(view);
        }
    }

    /**
     * For classPhoto the right action opens sharing, and only when photoList has entries; every
     * other source saves the current image.
     */
    @Override
    protected void rightClick() {
        super.rightClick();
        if (!StringUtil.isEmpty(source) && source.equals("classPhoto")) {
            if (photoList != null && photoList.size() > 0) {
                sharePhoto();
            }
        } else {
            saveImage();
        }
    }

    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        saveImage();
    }

    /**
     * Without write-storage permission it asks with request code 16 and stops;
     * onRequestPermissionsResult calls saveImage again once granted. With permission, a
     * SaveImageTask runs only if a bitmap has been loaded.
     */
    private void saveImage() {
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 16);
            return;
        }
        if (bitmap != null) {
            new SaveImageTask(this).execute();
        }
    }

    /**
     * 儲存到系統相冊去
     */

    final void saveImageToGallery() {
        // Picks the file to copy: by default the path at currentPosition, for notice the cache
        // file for that URL, and for message the cache file for the message's session and URL.
        // Nothing is saved when source is empty or there are no paths.
        String fileName = "";
        if (!StringUtil.isEmpty(source)) {
            if (imagePaths != null && imagePaths.size() > 0) {
                fileName = imagePaths.get(currentPosition);
                if (source.equals("notice")) {
                    FileCache mFileCache = new FileCache(this);
                    File file = mFileCache.getUrlCacheFile(imagePaths.get(currentPosition));
                    fileName = file.getAbsolutePath();

                } else if (source.equals("message")) {
                    FileCache mFileCache = new FileCache(this);
                    File file = mFileCache.getSidUrlFile(message.getSid(), message.getHttpUrl());
                    fileName = file.getAbsolutePath();
                }
                if (!StringUtil.isEmpty(fileName)) {
                    // Checked again with request code 17, whose grant resumes this method instead
                    // of saveImage.
                    if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 17);
                        return;
                    }
                    AppLog.logWarn("====file name===" + fileName);
                    String path = ImageUtils.saveImageToGallery(getApplicationContext(), fileName);
                    try {
                        // A returned path is passed to the media scanner; when ImageUtils returns
                        // an empty path, a media-mounted broadcast for the external storage root
                        // is sent instead.
                        if (!TextUtils.isEmpty(path)) {
                            sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(path))));
                        }else {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onNotifSent(NotifBean notifBean, boolean isQuene) {

    }

    @Override
    public void onNotifAdded(NotifBean notifBean) {

    }

    /**
     * Forwards sendBroad to the handler as a MSG_SET_FLAG message.
     */
    @Override
    public void onNotifImageLoaded(NotifBean notifBean, String targetId, boolean sendBroad) {
        Message msg = Message.obtain();
        msg.what = MSG_SET_FLAG;
        msg.obj = sendBroad;
        handler.sendMessage(msg);
    }

    @Override
    public void onMessagesDeleted(List<MessageInfo> deletedMessage) {

    }

    @Override
    public void onMessageAdded(MessageInfo msg) {

    }

    /**
     * Status 1 sets obj to true and -1 to false; any other status still sends MSG_SET_FLAG with a
     * null obj and clears awaitingStatus.
     */
    @Override
    public void onMessageUpdated(MessageInfo messageInfo) {
        if (messageInfo != null) {
            if (awaitingStatus) {
                Message msg = Message.obtain();
                msg.what = MSG_SET_FLAG;
                int status = messageInfo.getStatus();
                // 发送成功
                if (status == 1) {
                    msg.obj = true;
                    // 发送失败
                } else if (status == -1) {
                    msg.obj = false;
                }
                awaitingStatus = false;
                handler.sendMessage(msg);

            }
        }
    }

    @Override
    public void onContactChanged(Contactinfo contact) {

    }

    @Override
    public void onGroupInfoChanged(Mygroup group) {

    }

    @Override
    public void onTransferUpdated(String targetId, String tranferTitle, int msgType) {

    }

    @Override
    public void onFileSaved(String contenId) {

    }

    @Override
    public void onChatCleared() {

    }

    @Override
    public void onAllRead() {

    }

    public void onSaveClick() {

    }

    public void onShareClick() {

    }

    /**
     * The PlayerCallback callbacks act as buttons here: onSeek saves, onPlay asks to delete, and
     * onShare asks to share to the personal space.
     */
    @Override
    public void onSeek() {
        saveImage();
    }

    /**
     * deletePhoto reads photoId, so the current photo's id is stored before the confirm dialog
     * opens. With no photoList or a position past its end, a toast is shown instead.
     */
    @Override
    public void onPlay() {
        if (photoList != null && photoList.size() > 0 && currentPosition < photoList.size()) {
            photoId = photoList.get(currentPosition).getPhoto_id();
            // 删除
            PopupHelper.getInstance().showLeftRightDialog(this, right_mark, new DeletePhotoDialogCallback(this), "提示", "确定删除吗?");
        } else {
            ToastUtil.showToast(getApplicationContext(), "数据异常，请稍候重试");
        }

    }

    /**
     * 删除照片
     */
    protected void deletePhoto() {
        // The remove request is sent only when both groupId and photoId are non-empty, with its
        // response going to a DeletePhotoHandler.
        if (!StringUtil.isEmpty(groupId)) {
            if (!StringUtil.isEmpty(photoId)) {
                GdnxHttpApi.getInstance().removePhoto(
                        getApplicationContext(),
                        AppUtil.getUuid(getApplicationContext()),
                        groupId,
                        photoId,
                        new DeletePhotoHandler(this,
                                this, true));
            }
        }
    }

    /**
     * 取消喜欢
     */
    protected void cancelPhotoFavorite() {
        // Uses the same guards and ids as deletePhoto, calling removeLike with the fixed argument
        // 0 and a DeletePhotoWithMessageHandler.
        if (!StringUtil.isEmpty(groupId)) {
            if (!StringUtil.isEmpty(photoId)) {
                GdnxHttpApi.getInstance().removeLike(
                        getApplicationContext(),
                        AppUtil.getUuid(getApplicationContext()),
                        groupId,
                        photoId, 0,
                        new DeletePhotoWithMessageHandler(this,
                                this, true));
            }
        }
    }

    /**
     * Only asks for confirmation; the outcome is left to ShareDialogCallback.
     */
    @Override
    public void onShare() {

        PopupHelper.getInstance().showLeftRightDialog(this, right_mark, new ShareDialogCallback(this), "提示", "分享到个人空间?");

    }


    protected void sharePhotoToSpace() {
        // Sends the current photo's id with its selectedImages path serialized by Gson as a JSON
        // string, so a/b.jpg is sent with surrounding quotes. Any exception, such as an index past
        // the end of photoList, is caught and nothing is sent.
        try {
            Gson gson = new Gson();
            GdnxHttpApi.getInstance().pushBjPhotoToSpace(getApplicationContext(),
                    AppUtil.getUuid(getApplicationContext()), groupId, photoList.get(currentPosition).getPhoto_id(),
                    gson.toJson(selectedImages.get(currentPosition)),
                    new SharePhotoHandler(this, getApplicationContext()));

        } catch (Exception e) {
        }
    }

    /**
     * 加载照片信息
     */
    private void loadPhotoInfo(int currentPosition) {
        // The parameter shadows the field of the same name. The photo at that index is kept in
        // currentPhoto and its fresh info requested, with the response going to a
        // PhotoUpdateHandler.
        if (photoList != null) {
            if (photoList.size() > 0) {
                currentPhoto = photoList.get(currentPosition);
                GdnxHttpApi.getInstance().getPhotoItem(
                        getApplicationContext(),
                        AppUtil.getUuid(getApplicationContext()),
                        groupId,
                        currentPhoto.getPhoto_id(),
                        new PhotoUpdateHandler(this, getApplicationContext()));
            }
        }

    }


    @Override
    public void onCollect() {

    }

    /**
     * 转发照片
     */
    private void sharePhoto() {
        // The photo bean is the object held in photoList, so the access change below also applies
        // to the list entry.
        PhotoBean photoBean = photoList.get(currentPosition);
        // accessList is read at currentPosition, so it must be at least as long as photoList for
        // the current index.
        if (accessList != null && accessList.size() > 0) {
            if (accessList.get(currentPosition) == 2) {
                photoBean.setAccess(2);
            }
        }
        ShareMessageBean shareMessageBean = new ShareMessageBean();
        // 分享对象所需具备的所有信息
        ShareLoveDeleteBean shareLoveDeleteBean = new ShareLoveDeleteBean();
        shareMessageBean.title = "班级相册图片";
        shareMessageBean.url = photoBean.getMedia();
        shareMessageBean.thumbPicUrl = photoBean.getMedia();
        // The bitmap is saved with the media URL's hashCode, as text, passed as the name argument.
        String imagePath = ShareUtil.saveBitmapToFile(this, bitmap,
                photoBean.getMedia().hashCode() + "");
        shareMessageBean.rawBitmapFilePath = imagePath;
        // 照片标题不为空时使用照片标题
        if (!TextUtils.isEmpty(photoBean.getTitle())) {
            shareMessageBean.title = photoBean.getTitle();
        }
        // 照片描述
        if (!TextUtils.isEmpty(photoBean.getDesc())) {
            shareMessageBean.description = photoBean.getDesc();
        }
        shareLoveDeleteBean.photoBean = photoBean;
        shareLoveDeleteBean.type = QXTTYPE.PHOTO;
        shareLoveDeleteBean.shareMessageBean = shareMessageBean;
        shareLoveDeleteBean.rid = photoBean.getPhoto_id();
        shareLoveDeleteBean.oid = photoBean.getOid();
        shareLoveDeleteBean.collected = photoBean.getCollected();
        // 启动分享Activity
        ShareLoveDelete.launch(this, shareLoveDeleteBean);
    }

    @Override
    public void onAlbumAdded(AblumBean ablumBean) {

    }

    @Override
    public void onAlbumDeleted(AblumBean ablumBean) {

    }

    @Override
    public void onAlbumUpdated(AblumBean ablumBean) {

    }

    @Override
    public void onPhotosSaved(List<PhotoBean> updatePhotoBeans) {

    }

    @Override
    public void onPhotoDeleted(PhotoBean deletePhotoBean) {

    }

    /**
     * 照片更新后替换列表中的对应照片
     *
     * @param photoBean
     */
    @Override
    public void onPhotoUpdated(PhotoBean photoBean) {
        // 查询到需要刷新的照片
        if (photoList != null && photoList.size() > 0) {
            // Matches by photo id and replaces only the first entry with that id; null entries in
            // the list are skipped.
            if (photoBean != null) {
                if (!StringUtil.isEmpty(photoBean.getPhoto_id())) {
                    for (int i = 0; i < photoList.size(); i++) {
                        PhotoBean itemPhotoBean = photoList.get(i);
                        if (itemPhotoBean != null) {
                            if (photoBean.getPhoto_id().equals(
                                    itemPhotoBean.getPhoto_id())) {
                                photoList.set(i, photoBean);
                                break;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * A RESULT_OK for request 999 with type 1 closes the screen and with type 3 saves the image;
     * missing data, -1 or any other type does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 999) {
                if (data != null) {
                    int type = data.getIntExtra(ShareLoveDelete.KEY_TYPE, -1);
                    if (type != -1) {
                        if (type == 1) {
                            // 删除照片
                            finish();
                        } else if (type == 3) {
                            saveImage();
                        }
                    }
                }
            }
        }


    }

    /**
     * Builds the pages from selectedImages and attaches the adapter, then opens at currentPosition
     * without animation. The starting page is bound explicitly with bindItemView and
     * bindCommentView; pages reached later are queued for loading by onPageSelected.
     */
    final void initPager() {
        if (selectedImages != null) {
            if (selectedImages.size() > 0) {
                buildItemViews();
                if (itemViews != null && itemViews.size() > 0) {
                    pagerAdapter = new ImagePagerAdapter();
                    pagerAdapter.setItemTag(source);
                    changeLeftContent((1 + "/" + itemViews.size()));
                    imagePager.setAdapter(pagerAdapter);
                    imagePager.setCurrentItem(currentPosition, false);

                    pagerAdapter.notifyDataSetChanged();
                    // 加載顯示當前圖片顯示
                    bindItemView(itemViews.get(currentPosition), false);
                    bindCommentView(itemViews.get(currentPosition), currentPosition);

                }
            }

        }


    }

    /**
     * Code 16 resumes saveImage and 17 resumes saveImageToGallery; a denial sends message 100020
     * to baseHandler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 16:
                try {
                    if (AppUtil.isGrantedResult(grantResults)) {
                        saveImage();
                    } else {
                        baseHandler.obtainMessage(100020).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 17:
                try {
                    if (AppUtil.isGrantedResult(grantResults)) {
                        saveImageToGallery();
                    } else {
                        baseHandler.obtainMessage(100020).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 绑定评论view
     *
     * @param disView
     * @param position
     */
    private void bindCommentView(View disView, int position) {
        // For classPhoto the comment area is shown, photoId is set to this page's photo and its
        // count is requested; other sources hide the area but keep its space. An exception, such
        // as a missing view or index, is printed and the click listener below is then not set.
        try {
            LinearLayout layout_comment_view = (LinearLayout) disView.findViewById(R.id.layout_comment_photo_view);
            TextView comment_total = (TextView) disView.findViewById(R.id.comment_total);
            if (!StringUtil.isEmpty(source) && source.equals("classPhoto")) {

                layout_comment_view.setVisibility(View.VISIBLE);
                photoId = photoList.get(position).getPhoto_id();
                loadCommentCount(comment_total);

            } else {
                layout_comment_view.setVisibility(View.INVISIBLE);
            }
            // The listener gets the page position whatever the source.
            layout_comment_view.setOnClickListener(new CommentClickListener(this, position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加載評論數量
     *
     * @param comment_total
     */
    private void loadCommentCount(TextView comment_total) {
        // Uses the photoId set just before by bindCommentView, and hands the TextView to
        // CommentCountHandler with the request.
        if (!StringUtil.isEmpty(photoId)) {
            if (!StringUtil.isEmpty(source) && source.equals("classPhoto")) {
                GdnxHttpApi.getInstance()
                        .getCommentList(getApplicationContext(), AppUtil.getUuid(getApplicationContext()), groupId, photoId, new CommentCountHandler(this, getApplicationContext(), comment_total));
            }
        }
    }


    /**
     * Serves the prebuilt itemViews as pages instead of inflating; the count is
     * selectedImages.size(), which equals itemViews.size() because buildItemViews adds one view
     * per entry.
     */
    class ImagePagerAdapter extends PagerAdapter {
        final ViewImageActivity activity = ViewImageActivity.this;
        private String tag;

        public ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            return selectedImages.size();
        }

        public void setItemTag(String tag) {
            this.tag = tag;
        }

        /**
         * Pages are the views themselves, so an identity comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call re-tags the image with its path and attaches a new ImageViewClickListener
            // before adding the view to the pager.
            View disView = itemViews.get(position);
            PhotoView img = (PhotoView) disView.findViewById(R.id.view_image_iv);
            img.setTag(imagePaths.get(position));
            img.setOnClickListener(new ImageViewClickListener(this));
            ((ViewPager) container).addView(disView);
            return disView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view for position, then the object passed in. Both refer to the
            // same page view.
            if (itemViews != null && itemViews.size() > 0) {
                ((ViewPager) container).removeView(itemViews.get(position));
            }
            container.removeView((View) object);
        }
    }
}
