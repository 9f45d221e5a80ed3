/*
 * Lets the user set a chat's background from the photo album or the camera, or reset it to the
 * default. Each path ends the same way: MessageNotifier.updateBackground gets the path, the target
 * id and the group flag, the path is returned as the "path" extra with RESULT_OK, and the activity
 * finishes. Camera results arrive through onActivityResult with request code 1. A path pushed by
 * MediaNotifier arrives through onMediaPathChanged. The observer is registered in setListener and
 * removed in onDestroy.
 */
package com.selvinia.gdnx.ui.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.ui.observer.MessageNotifier;
import com.selvinia.gdnx.ui.photo.album.PhotoListActivity;
import com.selvinia.gdnx.ui.photo.album.PhotoSelection;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class ChangeChatBgActivity extends BaseActivity implements View.OnClickListener, MediaObserver {

    // 选专辑相册
    RelativeLayout layoutPhoto;

    // 选照相机获取照片
    RelativeLayout layoutCamera;

    // 恢复背景
    RelativeLayout layoutResume;

    /**
     * A positive sid means targetId and isGroup are looked up through ChatMessageUtil. Otherwise
     * they come from intent extras.
     */
    int sid;

    String targetId;

    boolean isGroup;

    /** 照片路径 */
    String filePath = "";

    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.chat_backgroud, null);
    }

    @Override
    protected void findViews() {
        layoutPhoto = (RelativeLayout) findViewById(R.id.layout_photo);
        layoutCamera = (RelativeLayout) findViewById(R.id.layout_camera);
        layoutResume = (RelativeLayout) findViewById(R.id.layout_resume);
    }

    @Override
    protected void setListener() {
        layoutPhoto.setOnClickListener(this);
        layoutCamera.setOnClickListener(this);
        layoutResume.setOnClickListener(this);
        MediaNotifier.getInstance().addObserver(this);
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.str_chatbg));
        // sid defaults to 0 when the extra is missing, which selects the intent-extra branch.
        sid = getIntent().getIntExtra("sid", 0);
        if (sid > 0) {
            targetId = ChatMessageUtil.getChatTargetId(sid);
            isGroup = ChatMessageUtil.isGroupChat(sid);
        } else {
            targetId = getIntent().getStringExtra("targetId");
            int msgType = getIntent().getIntExtra("msg_type", 0);
            // 2 为群聊
            if (msgType == 2) {
                // isGroup is never reset to false here, so it stays at its field default unless
                // msg_type is 2.
                isGroup = true;
            }

        }

    }

    private void startPhotoList() {
        Intent intent = new Intent(this, PhotoListActivity.class).putExtra("isclip", 2);
        // onActivityResult only acts on request code 1, so a result for 10001 is not processed
        // there.
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK falls through, and nothing is changed.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // 照相机获取图片
                    case 1:
                        AppLog.logWarn("====filePath===" + filePath);
                        // filePath is set only when the camera is launched. If it is empty there
                        // is no file to use, so nothing is changed.
                        if (StringUtil.isEmpty(filePath)) {
                            return;
                        }
                        FileCache fc = new FileCache(ChangeChatBgActivity.this);
                        File file = fc.getFileByName(filePath);
                        // rotateImageFile can return null. In that case filePath keeps the bare
                        // file name instead of an absolute path, and that name is what gets sent
                        // on.
                        file = ImageUtils.rotateImageFile(getApplicationContext(), file);
                        if (file != null) {
                            filePath = file.getAbsolutePath();
                        }
                        MessageNotifier.getInstance().updateBackground(filePath, targetId, isGroup);
                        setResult(RESULT_OK, new Intent().putExtra("path", filePath));
                        finish();
                        break;

                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 着照片墙选取照片
            case R.id.layout_photo:
                startPhotoList();
                break;
            // 拍照获取图片
            case R.id.layout_camera:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A millisecond timestamp makes the file name unique per capture. It is kept in
                // the field so onActivityResult can find the same file through FileCache.
                filePath = System.currentTimeMillis() + ".jpg";
                FileCache fc = new FileCache(getApplicationContext());
                File f = fc.getFileByName(filePath);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(f)
                        : FileProvider.getUriForFile(this, "com.selvinia.gdnx.fileProvider", f));
                startActivityForResult(intent, 1);
                break;
            // 恢复默认背景
            case R.id.layout_resume:
                resetBackground();
                break;
        }

    }

    private void resetBackground() {
        // An empty path is passed both to the notifier and back to the caller.
        MessageNotifier.getInstance().updateBackground("", targetId, isGroup);
        setResult(RESULT_OK, new Intent().putExtra("path", ""));
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Selections in the shared PhotoSelection singleton are cleared when the screen closes.
        PhotoSelection.getInstance().clearSelected();
        // Removing the observer keeps MediaNotifier from calling onMediaPathChanged on a destroyed
        // activity.
        MediaNotifier.getInstance().removeObserver(this);
    }

    @Override
    public void onMediaListChanged(ArrayList<MediaData> listSelectData, int type) {

    }

    @Override
    public void onMediaPathChanged(String path) {
        // An empty path is ignored, and the activity stays open.
        if (StringUtil.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // This follows the same rotation and fallback as the camera branch. If rotation returns
        // null, the original path is used.
        file = ImageUtils.rotateImageFile(getApplicationContext(), file);
        if (file != null) {
            path = file.getAbsolutePath();
        }
        MessageNotifier.getInstance().updateBackground(path, targetId, isGroup);
        setResult(RESULT_OK, new Intent().putExtra("path", path));
        finish();
    }
}
