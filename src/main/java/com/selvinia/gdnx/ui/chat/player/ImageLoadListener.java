/*
 * Tracks one image load for the viewer: it shows a shared loading dialog while loading and hides
 * it on completion, failure or cancel. On success it stores the bitmap in the activity and sets
 * the title bar's right button according to the activity's source.
 */
package com.selvinia.gdnx.ui.chat.player;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.util.popubwindow.LoadingDialog;
import com.selvinia.gdnx.util.string.StringUtil;

/**
 * 图片加载的监听器
 * 
 * 
 */
class ImageLoadListener implements ImageLoadingListener {
    ImageLoadListener(ViewImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (activity.dialog == null) {
            // The dialog is created lazily and kept on the activity, so SaveImageTask reuses the
            // same instance.
            activity.dialog = new LoadingDialog(activity);
        }
        activity.dialog.showLoading();
        
        // Clears the previous bitmap so no stale image is left for saving until this load
        // completes.
        activity.bitmap = null;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        
        activity.bitmap = loadedImage;
        
        if (!StringUtil.isEmpty(activity.source)) {
            // "message" and "notice" get a save text button, and "classPhoto" gets the more icon
            // with 20 px padding; an empty or other source leaves the button unchanged.
            if (activity.source.equals("message") || activity.source.equals("notice")) {
                activity.changeRightMarkButton("保存");
            } else if (activity.source.equals("classPhoto")) {
                activity.changeRightImage(R.drawable.detail_more);
                
                activity.right.setPadding(20, 20, 20, 20);
            }
        } 
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        
    }
    
    final ViewImageActivity activity;
}
