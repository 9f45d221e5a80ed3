/*
 * Implements every Universal Image Loader callback as a no-op, for callers that must pass a
 * listener but want no reaction to start, failure, cancellation or completion.
 */
package com.selvinia.gdnx.util.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 
 * 加载图片的 空监听
 * 
 */
final class EmptyImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    /**
     * Package-private, so only code in this package can create one.
     */
    EmptyImageLoadingListener() {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
	}
}
