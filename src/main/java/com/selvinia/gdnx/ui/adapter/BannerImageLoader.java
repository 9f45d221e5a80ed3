/*
 * Creates a center-cropped ImageView for each data item and loads the item's string form as an
 * image URI through Universal Image Loader, caching in memory and on disk.
 */
package com.selvinia.gdnx.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerImageLoader implements com.ms.banner.a.a_2<Object> {
    private ImageView imageView;
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * 创建ImageView
     */
    @Override
    public View a(Context context, int position, Object data) {
        // Overwritten on each call, so the field only ever holds the most recently created view.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(data.toString(), imageView, options);
        return imageView;
    }

    @Override
    public void b(Context context, int position, Object data) {
    }
}
