package com.selvinia.gdnx.util.image;

import android.graphics.Bitmap;
import android.view.View;

import com.selvinia.gdnx.util.popubwindow.LoadingDialog;

import java.io.File;

/**
 * 加载图片的 dialog监听
 */
final class DialogImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final String path;
	final boolean showOnLoad;
	final LoadingDialog dialog;
	
    /**
     * path is a local file checked when loading starts; dialog may be null, and every callback
     * tolerates that.
     */
    DialogImageLoadingListener(String path, boolean showOnLoad, LoadingDialog dialog) {
    	this.path = path;
		this.showOnLoad = showOnLoad;
		this.dialog = dialog;
	}

	@Override
    public void onLoadingStarted(String imageUri, View view) {
		// dialog.showLoading() is called only when the file at path is missing and showOnLoad is set.
		boolean flag = new File(path).exists();
		
		if (!flag) {
			if(showOnLoad && dialog != null) dialog.showLoading();
		}
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    	// The other three callbacks all call dialog.dismiss(), whatever the outcome.
    	if(dialog != null) dialog.dismiss();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    	if(dialog != null) dialog.dismiss();
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    	if(dialog != null) dialog.dismiss();
    }
}
