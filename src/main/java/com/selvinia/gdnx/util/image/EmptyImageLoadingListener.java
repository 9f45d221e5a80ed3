package com.selvinia.gdnx.util.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 
 * 加载图片的 空监听
 * 
 */
final class EmptyImageLoadingListener implements com.nostra13.universalimageloader.core.e.a_2 {

    /**
     * Every callback is empty, so passing this suppresses all load events.
     */
    EmptyImageLoadingListener() {

    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.nostra13.universalimageloader.core.a.b_2 failReason) {
    }

    @Override
    public void b(String imageUri, View view) {
    }

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		
	}
}
