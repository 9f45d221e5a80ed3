/*
 * Settings screen for font size, chat background, clearing chat history and a receiver-mode
 * switch. Font size and background open PopupHelper menus, clearing history asks for confirmation
 * with a ClearDataCallback, and receiver mode is flipped in place and stored per account. A new
 * chat background arrives either as a camera result in onActivityResult, found through the name
 * left in PopupHelper.cameraFileName, or through MediaNotifier's onMediaPathChanged. Both paths
 * try to rotate the image with ImageUtils and then store the path on the account's Contactinfo
 * rows.
 */
package com.selvinia.gdnx.ui.person;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.MediaData;
import com.selvinia.gdnx.bean.sql.Contactinfo;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.ui.action.GestureListener;
import com.selvinia.gdnx.ui.observer.MediaNotifier;
import com.selvinia.gdnx.ui.observer.MediaObserver;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.FileCache;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.image.ImageUtils;
import com.selvinia.gdnx.util.popubwindow.PopupHelper;

import java.io.File;
import java.util.ArrayList;

import org.litepal.LitePal;

public class BasicSet extends BaseActivity implements View.OnClickListener,
        MediaObserver {

    TextView spText, chatBgText, clearHistoryText;

    ImageView receiverModeImage;

    /**
     * Mirrors the stored receiver-mode flag; kept in step with the switch image and written back
     * on every toggle.
     */
    boolean receiverModeOn;

    GestureDetector gestureDetector;

    @Override
    @SuppressLint("InflateParams")
    protected View getCenterView() {
        return LayoutInflater.from(BasicSet.this).inflate(R.layout.basicset,
                null);
    }

    @Override
    protected void findViews() {
        spText = (TextView) findViewById(R.id.basicset_sp);
        chatBgText = (TextView) findViewById(R.id.basicset_chatbg);
        clearHistoryText = (TextView) findViewById(R.id.basicset_clearhistory);
        receiverModeImage = (ImageView) findViewById(R.id.basicset_receivermode_iv);

    }

    @Override
    protected void setListener() {
        spText.setOnClickListener(BasicSet.this);
        chatBgText.setOnClickListener(BasicSet.this);
        clearHistoryText.setOnClickListener(BasicSet.this);
        receiverModeImage.setOnClickListener(BasicSet.this);
        // Paired with removeObserver in onDestroy, so the notifier stops calling this activity
        // once it is destroyed.
        MediaNotifier.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaNotifier.getInstance().removeObserver(this);
    }

    @Override
    protected void initData() {
        changeLeftContent(getResources().getString(R.string.str_basic_set));
        gestureDetector = new GestureDetector(this, new GestureListener(this));
        // The key ends with the current ccid, so each account keeps its own setting, and the flag
        // reads false when nothing is stored; for example ccid 42 gives the key "receiver_mode42".
        receiverModeOn = SharePrefrenceUtil
                .getInstance(getApplicationContext()).getBoolean(
                        "receiver_mode" +
                        AppUtil.getCcid(getApplicationContext()), false);
        if (receiverModeOn) {
            receiverModeImage.setImageResource(R.drawable.on);
        } else {
            receiverModeImage.setImageResource(R.drawable.off);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is handed to the GestureDetector built in initData, and its result becomes
        // this method's result.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basicset_chatbg:
                PopupHelper.getInstance().showChangeBackgroundMenu((Context) BasicSet.this,
                        (View) chatBgText);
                break;

            case R.id.basicset_clearhistory:

                String strContent = getResources().getString(R.string.str_clearallchatrecord);
                String title = getResources().getString(R.string.str_hotheart_tip);
                PopupHelper.getInstance().showLeftRightDialogTitle(BasicSet.this, clearHistoryText,new ClearDataCallback(this),title,strContent);
                break;

            case R.id.basicset_receivermode_iv:
                // Flips the image and the flag together, then saves the flag under the same
                // per-account key that initData reads.
                if (receiverModeOn) {
                    receiverModeImage.setImageResource(R.drawable.off);
                    receiverModeOn = false;
                } else {
                    receiverModeImage.setImageResource(R.drawable.on);
                    receiverModeOn = true;
                }
                SharePrefrenceUtil.getInstance(getApplicationContext())
                        .putBoolean("receiver_mode" +
                                AppUtil.getCcid(getApplicationContext()),
                                receiverModeOn);
                break;

            case R.id.basicset_sp:
                PopupHelper.getInstance().showFontSizeDialog((Context) BasicSet.this, (View) spText);
                break;
        }
    }


    /**
     * A background is saved only on RESULT_OK with a recorded camera file name; the picture is
     * looked up in FileCache by that name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:// chat background picture


                if(resultCode==RESULT_OK){
                    // PopupHelper.cameraFileName names the cached picture file. When it is empty, nothing is
                    // saved.
                    if(!TextUtils.isEmpty(PopupHelper.cameraFileName)){
                        FileCache fileCache=new FileCache(BasicSet.this);
                        String path=fileCache.getUrlCacheFile(PopupHelper.cameraFileName).getAbsolutePath();
                        // When rotateImageFile returns a file, that rotated file's path replaces
                        // the cache path.
                        File file= ImageUtils.rotateImageFile(getApplicationContext(),new File(path));
                        if(file!=null){
                          path=file.getAbsolutePath();
                        }else {
                            path=new FileCache(getApplicationContext()).getUrlCacheFile(path).getAbsolutePath();
                        }
                        saveChatBackground(path);

                    }
                }

                break;
        }
        // Cleared after every result, whatever the request code, so a later result cannot pick up
        // an old camera file name.
        PopupHelper.cameraFileName="";
    }



    /**
     * Writes the path into the chatbackground column of every Contactinfo row whose ccid matches
     * the current account.
     */
    private void saveChatBackground(String chatbackground) {
        String ccId = AppUtil.getCcid(getApplicationContext());
        ContentValues values = new ContentValues();
        values.put("chatbackground", chatbackground);
        LitePal.updateAll(Contactinfo.class, values, "ccid=?", ccId);
    }
    @Override
    public void onMediaListChanged(ArrayList<MediaData> listSelectData, int type) {

    }
    @Override
    public void onMediaPathChanged(String imagePath) {
        // Uses the rotated copy when one is returned; otherwise the path is stored as it arrived.
        File file=ImageUtils.rotateImageFile(getApplicationContext(),new File(imagePath));
        if(file!=null){
           imagePath=file.getAbsolutePath();
        }
        saveChatBackground(imagePath);
    }
}
